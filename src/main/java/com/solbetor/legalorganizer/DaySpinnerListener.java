/*
 * Parses the days label at the chosen position into owner.selectedDay, the day used for the start
 * Calendar date, and falls back to day 1 when nothing is selected.
 */
package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the day selected in the spinner
 */
class DaySpinnerListener implements AdapterView.OnItemSelectedListener {

    final CalcoloRivalutazioni owner;

    DaySpinnerListener(CalcoloRivalutazioni owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedDay = Integer.parseInt(owner.days[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        owner.selectedDay = 1;
    }
}
