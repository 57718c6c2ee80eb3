/*
 * Stores the start year parsed from the years labels, and uses the spinner position as
 * startYearIndex and startRateIndex, so years, INDEX_TABLE rows and RATES must share one order.
 */
package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the year selected in the spinner
 */
class YearSpinnerListener implements AdapterView.OnItemSelectedListener {

    final CalcoloRivalutazioni owner;

    YearSpinnerListener(CalcoloRivalutazioni owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedYear = Integer.parseInt(owner.years[position]);
        // Also sets owner.rate, which the end-year spinner shares; the spinner changed last wins.
        owner.rate = CalcoloRivalutazioni.RATES[position];
        owner.startRateIndex = position;
        owner.startYearIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        owner.selectedYear = 1995;
        owner.rate = CalcoloRivalutazioni.RATES[0];
        owner.startYearIndex = 0;
    }
}
