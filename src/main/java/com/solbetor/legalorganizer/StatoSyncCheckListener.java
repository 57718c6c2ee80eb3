/*
 * Passes every change of the StatoFragment's sync check box to setSigningUp, which
 * StatoSaveClickListener later reads through getSigningUp.
 */
package com.solbetor.legalorganizer;

import android.widget.CompoundButton;

class StatoSyncCheckListener implements CompoundButton.OnCheckedChangeListener {
    final StatoFragment fragment;

    StatoSyncCheckListener(StatoFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.setSigningUp(isChecked);
    }
}
