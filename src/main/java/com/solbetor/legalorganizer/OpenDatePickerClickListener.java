/*
 * Opens a Caldroid month calendar for ExpenseFragment and attaches the fragment's listener, so a
 * picked date reaches ExpenseCalendarListener.
 */
package com.solbetor.legalorganizer;

import android.view.View;

import java.util.Calendar;
import com.roomorama.caldroid.CaldroidFragment;

class OpenDatePickerClickListener implements View.OnClickListener {
    final ExpenseFragment fragment;

    OpenDatePickerClickListener(ExpenseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Calendar.MONTH is zero-based while the picker takes months 1 to 12, hence the +1: MONTH 2
     * opens March.
     */
    @Override
    public void onClick(View view) {
        // Opens the dialog window for selecting a date

        fragment.datePicker = CaldroidFragment.newInstance(null,fragment.calendar.get(Calendar.MONTH)+1, fragment.calendar.get(Calendar.YEAR));
        ((CaldroidFragment)fragment.datePicker).setCaldroidListener(fragment.calendarListener);
        fragment.datePicker.show(fragment.getFragmentManager(), "calendar");
    }
}
