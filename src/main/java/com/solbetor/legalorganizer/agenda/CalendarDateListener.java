package com.solbetor.legalorganizer.agenda;

import android.view.View;

import com.roomorama.caldroid.CaldroidListener;
import com.solbetor.legalorganizer.navigation.IntValueListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Listener data calendario caldroid
 */
class CalendarDateListener extends CaldroidListener {

    /**
     * This reads the activity's package-private fragmentManager, calendar and dialog fields
     * directly.
     */
    final AgendaFragmentActivity activity;

    CalendarDateListener(AgendaFragmentActivity activity){
        super();
        this.activity = activity;
    }

    /**
     * The activity's calendar moves to the picked date either way. The receiver gets the year, the
     * 0-based month and the day only if a "date_receiver" fragment exists.
     */
    @Override
    public void onSelectDate(Date date, View view){
        //ottieni il fragment che riceve la data
        IntValueListener dateListener = (IntValueListener) activity.fragmentManager.findFragmentByTag("date_receiver");

        //imposta la data a cui portare il calendario
        activity.calendar.setTime(date);

        //chiama il fragment perche' aggiorni la data
        if(dateListener != null)
            dateListener.onValuesChanged(activity.calendar.get(Calendar.YEAR),
                    activity.calendar.get(Calendar.MONTH), activity.calendar.get(Calendar.DAY_OF_MONTH));

        //nascondi dialog
        activity.dialog.dismiss();
    }

    /**
     * Month changes inside the dialog are ignored. Only a picked date updates the agenda.
     */
    @Override
    public void onChangeMonth(int month, int year){
    }
}
