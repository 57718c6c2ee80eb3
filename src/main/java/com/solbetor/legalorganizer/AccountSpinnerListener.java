/*
 * Records the Google account chosen on the event form and reloads the calendar spinner for it, so
 * the calendar list follows the account.
 */
package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class AccountSpinnerListener implements AdapterView.OnItemSelectedListener {

    final EventFormFragment owner;
    /**
     * This is the same list that backs the account spinner's adapter, so a spinner position
     * indexes straight into it. It is a raw list, hence the String cast on read.
     */
    final ArrayList accounts;

    AccountSpinnerListener(EventFormFragment owner,ArrayList accounts){
        this.owner=owner;
        this.accounts=accounts;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                               long id) {
        owner.selectedAccount = (String) accounts.get(position);
        owner.populateCalendarSpinner(owner.selectedAccount);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Falls back to the first account, as if position 0 had been picked, and rebuilds the
        // calendar list for it.
        owner.selectedAccount = (String) accounts.get(0);
        owner.populateCalendarSpinner(owner.selectedAccount);
    }


}
