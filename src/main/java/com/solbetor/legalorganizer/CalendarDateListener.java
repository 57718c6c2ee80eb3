/*
 * Caldroid listener for the income form's date picker: a picked date goes into the form's
 * calendar, then on to onValuesChanged, and the picker closes; month changes are ignored.
 */
package com.solbetor.legalorganizer;

import android.view.View;

import java.util.Calendar;
import java.util.Date;
import com.roomorama.caldroid.CaldroidListener;

class CalendarDateListener extends CaldroidListener{
   final NewIncomeFragment fragment;

    CalendarDateListener(NewIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectDate(Date date, View view) {//listening for set date
        fragment.calendar.setTime(date);

        // Calendar.MONTH counts from zero, so March arrives as 2, which is the form Time.set
        // expects.
        fragment.onValuesChanged(fragment.calendar.get(Calendar.YEAR),
                fragment.calendar.get(Calendar.MONTH),
               fragment.calendar.get(Calendar.DAY_OF_MONTH));
        fragment.calendarDialog.dismiss();


    }

    @Override
    public void onChangeMonth(int month, int year) {

    }
}
