package com.solbetor.legalorganizer;

import android.view.View;

import com.roomorama.caldroid.CaldroidListener;

import java.util.Date;

class CalendarDateListener2 extends CaldroidListener {
    final StatoFragment fragment;

    CalendarDateListener2(StatoFragment statofragment) {
        fragment = statofragment;
    }

    public void onChangeMonth(int i, int j) {
    }

    /**
     * Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. MONTH stays 0-based, as
     * onValuesChanged expects.
     */
    public void onSelectDate(Date date, View view) {
        fragment.calendar.setTime(date);
        fragment.onValuesChanged(fragment.calendar.get(1), fragment.calendar.get(2), fragment.calendar.get(5));
        fragment.dialogFragment.dismiss();
    }
}
