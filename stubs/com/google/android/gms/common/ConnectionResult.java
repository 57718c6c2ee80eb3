// Stand-in for com.google.android.gms.common.ConnectionResult. Sign-in is not rebuilt, so every
// result is a failure without a resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

    public ConnectionResult() {
    }

    /** Never: there is nothing to resolve. */
    public boolean hasResolution() {
        return false;
    }

    /**
     * Without a resolution nothing is started and the activity gets no result. The exception is
     * declared because the callers catch it.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
