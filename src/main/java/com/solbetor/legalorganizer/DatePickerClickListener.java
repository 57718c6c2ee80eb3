/*
 * Opens a Caldroid calendar dialog on the month held by the income form's calendar and attaches
 * the form's date listener to it.
 */
package com.solbetor.legalorganizer;

import android.view.View;

import java.util.Calendar;
import com.roomorama.caldroid.CaldroidFragment;

//date picker listener for opening calendar for date selection
class DatePickerClickListener implements View.OnClickListener{
    final NewIncomeFragment fragment;

    DatePickerClickListener(NewIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //setting the calendar dialog
        fragment.calendarDialog =CaldroidFragment.newInstance(null,fragment.calendar.get(Calendar.MONTH)+1,
                fragment.calendar.get(Calendar.YEAR));
        ((CaldroidFragment)fragment.calendarDialog).setCaldroidListener(fragment.calendarListener);
        // Caldroid counts months from 1 while Calendar.MONTH counts from 0, hence the +1 above:
        // January, 0, opens as 1. The listener was created in the form's onCreate.
        fragment.calendarDialog.show(fragment.getFragmentManager(),"calendar");
    }
}
