/*
 * Passes a date tapped in the Caldroid calendar to StatoFragment as year, month and day, then
 * closes its picker dialog; month changes are ignored.
 */
package com.solbetor.legalorganizer;

import android.view.View;

import com.roomorama.caldroid.CaldroidListener;

import java.util.Calendar;
import java.util.Date;

class StatoCalendarListener extends CaldroidListener {
    final StatoFragment fragment;

    StatoCalendarListener(StatoFragment fragment) {
        this.fragment = fragment;
    }

    public void onChangeMonth(int month, int year) {
    }

    /**
     * MONTH stays 0-based, as onValuesChanged expects.
     */
    public void onSelectDate(Date date, View view) {
        // Overwrites the fragment's shared calendar, and the three fields below are read back from
        // it.
        fragment.calendar.setTime(date);
        fragment.onValuesChanged(fragment.calendar.get(Calendar.YEAR), fragment.calendar.get(Calendar.MONTH), fragment.calendar.get(Calendar.DAY_OF_MONTH));
        fragment.dialogFragment.dismiss();
    }
}
