/*
 * Copies the income form's sync checkbox state into the form's sync flag, which IncomeSaveListener
 * reads before starting IncomeSyncTask.
 */
package com.solbetor.legalorganizer;

import android.widget.CompoundButton;

class IncomeSyncListener implements CompoundButton.OnCheckedChangeListener{
   final NewIncomeFragment fragment;

    IncomeSyncListener(NewIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.setSigningUp(isChecked);
    }
}
