package com.solbetor.legalorganizer;

import android.widget.CompoundButton;

/**
 * Keeps the ExpenseFragment signing-up flag equal to the sync checkbox state, so every toggle
 * changes it at once.
 */
class PraticaSyncCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ExpenseFragment fragment;

    PraticaSyncCheckListener(ExpenseFragment expensefragment) {
        fragment = expensefragment;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        fragment.setSigningUp(flag);
    }
}
