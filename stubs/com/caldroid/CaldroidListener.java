// Stand-in for com.caldroid.CaldroidListener (real name of the listener `g`). The app's
// subclasses override either onSelectDate/onChangeMonth or a(Date, View)/a(int, int), so
// a(Date, View) gets an empty default here.
package com.caldroid;

import android.view.View;

import java.util.Date;

public abstract class CaldroidListener extends g {

    public CaldroidListener() {
    }

    @Override
    public void a(Date date, View view) {
    }
}
