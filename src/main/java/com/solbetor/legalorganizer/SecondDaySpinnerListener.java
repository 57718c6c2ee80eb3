/*
 * Parses the days label at the chosen position into owner.selectedSecondDay, the day of the end
 * date from which endDayOfYear is derived, and uses 1 when nothing is selected.
 */
package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the second day selected in the spinner
 */
class SecondDaySpinnerListener implements AdapterView.OnItemSelectedListener {

    final CalcoloRivalutazioni owner;

    SecondDaySpinnerListener(CalcoloRivalutazioni owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedSecondDay = Integer.parseInt(owner.days[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        owner.selectedSecondDay = 1;
    }
}
