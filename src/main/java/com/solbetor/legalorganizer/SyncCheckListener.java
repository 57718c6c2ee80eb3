/*
 * Copies the contact form's sync checkbox state into the form's sync flag, which
 * ContactSaveListener reads before starting a sync.
 */
package com.solbetor.legalorganizer;

import android.widget.CompoundButton;

class SyncCheckListener implements CompoundButton.OnCheckedChangeListener{
   final NewContactFragment fragment;

    SyncCheckListener(NewContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.setSigningUp(isChecked);
    }
}
