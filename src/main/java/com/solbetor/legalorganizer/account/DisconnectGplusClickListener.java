/*
 * Forwards a click to the sign-up activity's disconnectGplus; the ButterKnife debouncing base
 * class ignores repeated clicks in quick succession.
 */
package com.solbetor.legalorganizer.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class DisconnectGplusClickListener extends DebouncingOnClickListener {
    final SignUpActivity activity;

    DisconnectGplusClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        activity.disconnectGplus();
    }

}
