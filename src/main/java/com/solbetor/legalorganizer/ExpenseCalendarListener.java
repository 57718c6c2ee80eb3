/*
 * Receives the Caldroid date pick for ExpenseFragment. It stores the date in the fragment's
 * calendar, passes the year, zero-based month and day to onValuesChanged, then closes the picker.
 */
package com.solbetor.legalorganizer;

import android.view.View;

import java.util.Calendar;
import java.util.Date;
import com.roomorama.caldroid.CaldroidListener;

class ExpenseCalendarListener extends CaldroidListener {
    final ExpenseFragment fragment;

    ExpenseCalendarListener(ExpenseFragment expenseFragment) {
        fragment = expenseFragment;
    }

    @Override
    public void onSelectDate(Date date, View view) {
        fragment.calendar.setTime(date);
        fragment.onValuesChanged(fragment.calendar.get(Calendar.YEAR), fragment.calendar.get(Calendar.MONTH), fragment.calendar.get(Calendar.DAY_OF_MONTH));
        fragment.datePicker.dismiss();
    }

    /**
     * Paging between months needs no action; only a picked date matters.
     */
    @Override
    public void onChangeMonth(int month, int year) {
    }
}
