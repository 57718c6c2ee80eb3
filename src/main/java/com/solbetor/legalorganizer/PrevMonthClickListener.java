/*
 * Moves the fragment's shared calendar one month back and redraws it; Calendar.add rolls January
 * into December of the previous year and clamps the day to the new month's length.
 */
package com.solbetor.legalorganizer;

import android.view.View;

import java.util.Calendar;

class PrevMonthClickListener implements View.OnClickListener{
    final CalendarFragment calendarFragment;

    PrevMonthClickListener(CalendarFragment calendarFragment) {
        this.calendarFragment = calendarFragment;
    }
    @Override
    public void onClick(View view) {
        calendarFragment.calendar.add(Calendar.MONTH, -1);
        calendarFragment.showMonth(calendarFragment.calendar);
    }
}
