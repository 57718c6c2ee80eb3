/*
 * Passes the sync checkbox state to SpeseListFragment.setSigningUp. CompletedToggleListener later
 * reads that state through getSigningUp before it starts a remote update.
 */
package com.solbetor.legalorganizer;

import android.widget.CompoundButton;

class SpesaCheckListener implements CompoundButton.OnCheckedChangeListener{
    final SpeseListFragment fragment;
    SpesaCheckListener(SpeseListFragment speseListFragment) {
        this.fragment = speseListFragment;
    }
    /**
     * sync checkbox
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        fragment.setSigningUp(isChecked);
    }
}
