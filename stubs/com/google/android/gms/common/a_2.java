// Stand-in for com.google.android.gms.common.ConnectionResult (shrunk name `a`, renamed `a_2` by
// the decompiler). Sign-in is not rebuilt, so every result is a failure without a resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class a_2 {

    public a_2() {
    }

    /** hasResolution(): never, there is nothing to resolve. */
    public boolean a() {
        return false;
    }

    /**
     * startResolutionForResult(activity, requestCode): without a resolution nothing is started
     * and the activity gets no result. The exception is declared because the callers catch it.
     */
    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
