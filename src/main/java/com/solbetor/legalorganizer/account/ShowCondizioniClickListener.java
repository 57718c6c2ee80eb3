/*
 * On click, calls the sign-up activity's showCondizioni; the debouncing base class ignores
 * repeated clicks in quick succession.
 */
package com.solbetor.legalorganizer.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ShowCondizioniClickListener extends DebouncingOnClickListener {
    final SignUpActivity activity;

    ShowCondizioniClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.showCondizioni();
    }

}
