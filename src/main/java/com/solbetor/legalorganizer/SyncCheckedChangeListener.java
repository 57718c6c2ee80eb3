/*
 * Copies the sync checkbox's checked state into the EntrateListFragment signing-up flag on every
 * change, including changes made in code with setChecked.
 */
package com.solbetor.legalorganizer;

import android.widget.CompoundButton;

class SyncCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final EntrateListFragment fragment;

    SyncCheckedChangeListener(EntrateListFragment entrateListFragment) {
        fragment = entrateListFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.setSigningUp(isChecked);

    }
}
