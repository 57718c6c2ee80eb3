// Stand-in for com.roomorama.caldroid.CaldroidListener: the calendar calls onSelectDate and
// onChangeMonth. Months are 1-based.
package com.roomorama.caldroid;

import android.view.View;

import java.util.Date;

public abstract class CaldroidListener {

    public CaldroidListener() {
    }

    public abstract void onSelectDate(Date date, View view);

    public void onChangeMonth(int month, int year) {
    }
}
