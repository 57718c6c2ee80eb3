/*
 * Turns the chosen calendar spinner row into a calendar id on the event form, using the name list
 * and name-to-id map that populateCalendarSpinner builds together.
 */
package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.AdapterView;

class CalendarSpinnerListener implements AdapterView.OnItemSelectedListener {

    final EventFormFragment owner;

    CalendarSpinnerListener(EventFormFragment owner){
        this.owner=owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                               long id) {
        // Position indexes calendarNames, which was filled from calendarIds' own keys in adapter
        // order, so each name found here is a key of the map.
        owner.selectedCalendarId = owner.calendarIds.get(owner.calendarNames.get(position));

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        owner.selectedCalendarId = owner.calendarIds.get(owner.calendarNames.get(0));
    }

}
