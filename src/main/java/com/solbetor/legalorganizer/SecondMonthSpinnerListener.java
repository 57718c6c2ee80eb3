/*
 * Stores the end month's spinner position as selectedSecondMonth for the zero-based Calendar month
 * and as endMonthIndex for the INDEX_TABLE column, so spinner order must match calendar month
 * order; when nothing is selected, both reset to 0.
 */
package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the second month selected in the spinner
 */
class SecondMonthSpinnerListener implements AdapterView.OnItemSelectedListener {

    final CalcoloRivalutazioni owner;

    SecondMonthSpinnerListener(CalcoloRivalutazioni owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedSecondMonth = position;
        owner.endMonthIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        owner.selectedSecondMonth = 0;
        owner.endMonthIndex = 0;
    }
}
