package com.solbetor.legalorganizer.account;

import android.content.IntentSender;
import android.view.View;

class GoogleSignInClickListener implements View.OnClickListener {
    final SignUpActivity activity;

    GoogleSignInClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A stored failure is resolved unless a connection attempt is still running; without a
        // stored result there is nothing to resolve.
        if (activity.connectionResult != null &&
                !activity.googleApiClient.isConnecting()) {
            try {
                activity.connectionResult.startResolutionForResult(activity, 9000);
            } catch (IntentSender.SendIntentException e) {
                // A failed send clears connectionResult, so the same stored result is not used
                // again.
                activity.connectionResult = null;
                activity.googleApiClient.connect();
            }
        }
    }
}
