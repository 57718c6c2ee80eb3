/*
 * Manual sync button for AccountFragment. If 30 minutes have passed since the last manual sync, it
 * asks the host to sync and stores the time; otherwise it shows a toast.
 */
package com.solbetor.legalorganizer.account;

import android.view.View;
import android.widget.Toast;

class SyncClickListener implements View.OnClickListener {
	
	final AccountFragment fragment;
	
	SyncClickListener(final AccountFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if(fragment.isSyncAllowed()){
			fragment.callbacks.requestSync();
			fragment.saveLastSyncTime();
		} else {
			Toast.makeText(fragment.getActivity(), "Servizio disponibile ogni 30 minuti" , 
					Toast.LENGTH_LONG).show();		
		}
	}

}
