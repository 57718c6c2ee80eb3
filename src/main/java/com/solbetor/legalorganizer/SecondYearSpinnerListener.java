/*
 * Stores the end year parsed from the years labels, and uses the spinner position as both
 * endYearIndex and endRateIndex, so years, INDEX_TABLE rows and RATES share one order.
 */
package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the second year selected in the spinner
 */
class SecondYearSpinnerListener implements AdapterView.OnItemSelectedListener {

    final CalcoloRivalutazioni owner;

    SecondYearSpinnerListener(CalcoloRivalutazioni owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedSecondYear = Integer.parseInt(owner.years[position]);
        // Overwrites owner.rate, so whichever year spinner changed last sets the rate passed to
        // computeInterest.
        owner.rate = CalcoloRivalutazioni.RATES[position];
        owner.endRateIndex = position;
        owner.endYearIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        owner.selectedSecondYear = 1995;
        owner.rate = CalcoloRivalutazioni.RATES[0];
        owner.endYearIndex = 0;
    }
}
