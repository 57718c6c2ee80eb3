/*
 * Advances the month view by one month; Calendar.add rolls the year, so December of one year
 * becomes January of the next.
 */
package com.solbetor.legalorganizer;

import android.view.View;

import java.util.Calendar;

class NextMonthListener implements View.OnClickListener{

    final EventiMonthFragment fragment;

    NextMonthListener(EventiMonthFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.calendar.add(Calendar.MONTH, 1);
        fragment.showMonth(fragment.calendar);
    }

}
