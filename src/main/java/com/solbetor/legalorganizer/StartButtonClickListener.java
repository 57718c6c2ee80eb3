/*
 * Sends a start-button tap to StartFragment.goToLogin; the Butter Knife base class debounces, so
 * rapid repeat taps call doClick once.
 */
package com.solbetor.legalorganizer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final  class StartButtonClickListener extends DebouncingOnClickListener  {
    final StartFragment startFragment;
    StartButtonClickListener(StartFragment startFragment) {
        this.startFragment = startFragment;
    }

    @Override
    public void doClick(View view) {
        startFragment.goToLogin();
    }
}
