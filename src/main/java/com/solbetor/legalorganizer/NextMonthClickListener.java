/*
 * Moves the fragment's shared calendar one month forward and redraws it; Calendar.add rolls
 * December into January of the next year and clamps the day to the new month's length.
 */
package com.solbetor.legalorganizer;

import android.view.View;

import java.util.Calendar;

class NextMonthClickListener implements View.OnClickListener{
    final CalendarFragment calendarFragment;

    NextMonthClickListener(CalendarFragment calendarFragment) {
        this.calendarFragment = calendarFragment;
    }
    @Override
    public void onClick(View view) {
        calendarFragment.calendar.add(Calendar.MONTH, 1);
        calendarFragment.showMonth(calendarFragment.calendar);

    }
}
