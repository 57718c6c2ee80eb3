/*
 * Mirrors a check box into the ExpenseFragment's sync flag by passing every checked-state change
 * straight to setSigningUp.
 */
package com.solbetor.legalorganizer;

import android.widget.CompoundButton;

class ExpenseSyncCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ExpenseFragment fragment;

    ExpenseSyncCheckListener(ExpenseFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.setSigningUp(isChecked);
    }
}
