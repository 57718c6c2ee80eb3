/*
 * Copies the day chosen in the Caldroid picker into the form's calendar, passes year, zero-based
 * month and day on to onValuesChanged, and closes the picker.
 */
package com.solbetor.legalorganizer.pratiche;

import android.view.View;

import com.roomorama.caldroid.CaldroidListener;

import java.util.Calendar;
import java.util.Date;

class PraticaDatePickerListener extends CaldroidListener {
    final NuovaPraticaFragment form;

    PraticaDatePickerListener(NuovaPraticaFragment form) {
        this.form = form;
    }

    @Override
    public void onSelectDate(Date date, View view) {
        form.calendar.setTime(date);
        form.onValuesChanged(form.calendar.get(Calendar.YEAR), form.calendar
                .get(Calendar.MONTH), form.calendar
                .get(Calendar.DAY_OF_MONTH));
        form.datePickerDialog.dismiss();
    }

    /**
     * Moving between months needs no action.
     */
    @Override
    public void onChangeMonth(int month, int year) {
    }
}
