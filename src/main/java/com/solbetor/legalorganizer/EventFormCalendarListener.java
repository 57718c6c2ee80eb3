/*
 * Caldroid callback for the form's date picker. A tapped date is copied into the form's calendar
 * and passed as year, month and day to onValuesChanged, which decides by promoMode whether the
 * event or the reminder gets it. The picker is then closed.
 */
package com.solbetor.legalorganizer;

import android.view.View;

import java.util.Calendar;
import java.util.Date;
import com.roomorama.caldroid.CaldroidListener;

class EventFormCalendarListener extends CaldroidListener {

    final EventFormFragment owner;

    EventFormCalendarListener(EventFormFragment owner){
        super();
        this.owner=owner;

    }

    @Override
    public void onSelectDate(Date date, View view) {
        owner.calendar.setTime(date);
        // Month is taken from Calendar.MONTH, so it counts from 0, as onValuesChanged expects.
        owner.onValuesChanged(owner.calendar.get(Calendar.YEAR), owner.calendar.get(Calendar.MONTH), owner.calendar.get(Calendar.DAY_OF_MONTH));
        owner.pickerDialog.dismiss();

    }

    @Override
    public void onChangeMonth(int i, int i2) {


    }
}
