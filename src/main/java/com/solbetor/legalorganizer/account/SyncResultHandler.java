/*
 * Handles any message that arrives through the Messenger finishLogin passes to
 * SyncRetrofitService; the content of the message is not used. It dismisses the progress dialog,
 * marks the account syncable for the provider authority, enables automatic and periodic sync,
 * requests one sync, then finishes the activity, which sends the authenticator result.
 */
package com.solbetor.legalorganizer.account;

import android.content.ContentResolver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class SyncResultHandler extends Handler {
	
	final LegalAccountAuthActivity activity;

	SyncResultHandler(final LegalAccountAuthActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message message) {
		message.getData();
		if(activity.progressDialog != null){
			activity.progressDialog.dismiss();
		}
        // The sync framework runs the adapter for this account only once it is marked syncable
        // with a positive value.
        ContentResolver.setIsSyncable(activity.account, "com.solbetor.studiolegale.legalprovider", 1);
        // Pass the settings flags by inserting them in a bundle
        Bundle settingsBundle = new Bundle();
        settingsBundle.putBoolean(
                ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
        settingsBundle.putBoolean(
                ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);
        settingsBundle.putBoolean(
                ContentResolver.SYNC_EXTRAS_MANUAL, false);

        ContentResolver.setSyncAutomatically(activity.account, "com.solbetor.studiolegale.legalprovider", true);

        // periodic sync every 30 minutes
        ContentResolver.addPeriodicSync(activity.account, "com.solbetor.studiolegale.legalprovider", settingsBundle, 1800L);
        // The immediate request runs one sync now instead of waiting 1800 seconds (30 minutes) for
        // the first periodic one.
        ContentResolver.requestSync(activity.account, "com.solbetor.studiolegale.legalprovider", settingsBundle);
		// finish must come last, because the base class then sends the result bundle that
		// finishLogin set.
		activity.finish();
	}


}
