package com.solbetor.legalorganizer;

import android.widget.CompoundButton;

/**
 * Mirrors the sync checkbox into signingUp. The setChecked(true) in updateSyncVisibility also
 * triggers it whenever the state changes.
 */
class StatoSyncCheckListener implements CompoundButton.OnCheckedChangeListener {
    final StatoFragment fragment;

    StatoSyncCheckListener(StatoFragment statofragment) {
        fragment = statofragment;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        fragment.setSigningUp(flag);
    }
}
