/*
 * Stores the start month's spinner position twice: as selectedMonth, the zero-based month given to
 * Calendar, and as startMonthIndex, the INDEX_TABLE column. When nothing is selected, both reset
 * to 0, January.
 */
package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the month selected in the spinner
 */
class MonthSpinnerListener implements AdapterView.OnItemSelectedListener {

    final CalcoloRivalutazioni owner;

    MonthSpinnerListener(CalcoloRivalutazioni owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedMonth = position;
        owner.startMonthIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        owner.selectedMonth = 0;
        owner.startMonthIndex = 0;
    }
}
