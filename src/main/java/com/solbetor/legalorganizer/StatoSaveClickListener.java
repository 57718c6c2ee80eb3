/*
 * Saves edits to an existing stato entry. It reads the note, optionally schedules a reminder alarm
 * and moves the linked calendar event's start. It then updates the local row and either sends the
 * update to the server or closes the dialog. All inputs come from StatoFragment fields filled
 * earlier by onCreateView and the pickers.
 */
package com.solbetor.legalorganizer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;

import java.util.Calendar;

class StatoSaveClickListener implements View.OnClickListener {
    final StatoFragment fragment;

    StatoSaveClickListener(StatoFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.noteText = fragment.noteField.getText().toString();
        // An empty note is stored as a single space.
        if (fragment.noteText.equals("")) {
            
            fragment.noteText = " ";
           

        }
        if (fragment.reminderEnabled) {
            AlarmManager alarmManager = (AlarmManager) fragment.getActivity().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(fragment.getActivity(), ReminderService.class);
            // Request code 0 with the same intent gives a matching PendingIntent each time, so a
            // new reminder replaces any earlier alarm for ReminderService.
            PendingIntent pendingIntent = PendingIntent.getService(fragment.getActivity(), 0, intent, 0);
            Calendar calendar = Calendar.getInstance();
            // Seconds are set to 0, while milliseconds keep the value from getInstance.
            calendar.set(fragment.promYear, fragment.promMonth, fragment.promDay, fragment.promHour, fragment.promMinute, 0);
            // RTC_WAKEUP: wall-clock time that wakes the device.
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
        // CalendarContract needs API 14, which is the first level above HONEYCOMB_MR2. Below that,
        // startMillis and calendarEventId keep their earlier values and still go into statoValues.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            ContentValues calendarValues = new ContentValues();
            Cursor cursor = fragment.getActivity().getContentResolver().query(com.solbetor.legalorganizer.model.StatoPratica.CONTENT_URI, new String[] {
                "_id", "id_calendar_stato"
            }, "_id = ?", new String[] {
                Long.toString(fragment.statoId)
            }, null);
            // The update clause runs after each successful moveToNext, so calendarEventId ends up
            // as the last row's id_calendar_stato. With no row it keeps its old value.
            for (; cursor.moveToNext(); fragment.calendarEventId = cursor.getLong(cursor.getColumnIndex("id_calendar_stato"))) {
            }
            cursor.close();
            Uri uri = ContentUris.withAppendedId(android.provider.CalendarContract.Events.CONTENT_URI, fragment.calendarEventId);
            fragment.startMillis = 0L;
            Calendar start = Calendar.getInstance();
            // This five-argument set leaves seconds and milliseconds at the current time's values.
            start.set(fragment.year, fragment.month, fragment.day, fragment.hour, fragment.minute);
            fragment.startMillis = start.getTimeInMillis();
            calendarValues.put(CalendarContract.Events.DTSTART, fragment.startMillis);
            fragment.getActivity().getContentResolver().update(uri, calendarValues, null, null);
        }
        ContentValues statoValues = new ContentValues();
        statoValues.put("data", fragment.dateText);
        statoValues.put("note", fragment.noteText);
        statoValues.put("data_long", fragment.startMillis);
        statoValues.put("id_stato", fragment.selectedStatoId);
        statoValues.put("anno", fragment.year);
        statoValues.put("mese", fragment.month);
        statoValues.put("giorno", fragment.day);
        statoValues.put("ora_stato", fragment.hour);
        statoValues.put("minuto_stato", fragment.minute);
        statoValues.put("id_calendar_stato", fragment.calendarEventId);
        // The row is addressed by appending statoId to the content URI, so no selection is passed.
        Uri statoUri = Uri.withAppendedPath(com.solbetor.legalorganizer.model.StatoPratica.CONTENT_URI, Long.toString(fragment.statoId));
        fragment.getActivity().getContentResolver().update(statoUri, statoValues, null, null);
        // Only synced entries with a known stato web_id go to the server. On that path the update
        // callbacks call fragment.dismiss() instead of this branch.
        if (fragment.getSigningUp() && fragment.statoWebId != null) {
            // Operation 3 makes StatoPostTask call updateStatoPratica with these same values.
            fragment.showProgress(3, statoValues);
            return;
        } else {
            
            fragment.dismiss();
        }
       

        
    }
}
