// Stand-in for the Caldroid listener (shrunk name `g` of CaldroidListener; the app also uses the
// real name, see CaldroidListener). The calendar calls onSelectDate and onChangeMonth; by
// default these pass on to the shrunk names a(Date, View) and a(int, int), which the app's
// `g` subclasses override. Months are 1-based.
package com.caldroid;

import android.view.View;

import java.util.Date;

public abstract class g {

    public g() {
    }

    /** onSelectDate(date, view) */
    public abstract void a(Date date, View view);

    /** onChangeMonth(month, year) */
    public void a(int month, int year) {
    }

    public void onSelectDate(Date date, View view) {
        a(date, view);
    }

    public void onChangeMonth(int month, int year) {
        a(month, year);
    }
}
