package com.solbetor.legalorganizer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.View;

import com.solbetor.legalorganizer.model.Eventi;
import com.solbetor.legalorganizer.model.Fascicolo;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Save handler for the event form. It writes the device calendar and the app's event table, then
 * either starts a sync or calls host.dismiss().
 */
class SaveEventClickListener implements View.OnClickListener {
    final EventFormFragment host;

    SaveEventClickListener(EventFormFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // When the alarm switch is on, a one-shot reminder alarm is scheduled before anything is
        // saved.
        if (host.alarmEnabled) {

            Log.i("SET_ALARM", (host.promYear + " " + host.promMonth + " " + host.promDay+" "+host.promHour));
            //create an alarm
            host.alarmManager = (AlarmManager) host.getActivity().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(host.getActivity(), ReminderService.class);
            // Request code 0 and no extras give the same PendingIntent on every save, so a new
            // alarm replaces the one set earlier.
            host.alarmIntent = PendingIntent.getService(host.getActivity().getBaseContext(), 0, intent, 0);
            // promMonth goes straight into Calendar, so it is zero-based (0 = January). Seconds
            // are set to 0.
            host.today.set(host.promYear, host.promMonth, host.promDay,host.promHour,host.promMinute, 0);
            // RTC_WAKEUP uses wall-clock time and wakes the device when it fires.
            host.alarmManager.set(AlarmManager.RTC_WAKEUP, host.today.getTimeInMillis(), host.alarmIntent);

        }
        // eventNameEdit feeds eventTitle, which becomes the title, and locationEdit feeds
        // eventLocation, which becomes the location.
        host.eventTitle = host.eventNameEdit.getText().toString();
        host.eventLocation = host.locationEdit.getText().toString();
        host.changed = false;
        // Build the event description from the case file's name, role and court office
        Cursor c = host.getActivity().getContentResolver().query(Fascicolo.CONTENT_URI, new String[]{
                        "_id", "name", "ruolo", "ufficio_giudiziario"},
                "_id =  ?", new String[]{Integer.toString(host.praticaId)}, null);
        // Only the first matching row is read. If the case file is not found, caseDescription keeps
        // its previous value.
        if (c.moveToNext()) {
            StringBuilder sb = new StringBuilder();
            sb.append(c.getString(c.getColumnIndex("name")));
            // Role and court office are added only when non-empty, each on a new line starting
            // with a space, e.g. "name\n role\n office".
            if (!c.getString(c.getColumnIndex("ruolo")).isEmpty())
                sb.append("\n " + c.getString(c.getColumnIndex("ruolo")));
            if (!c.getString(c.getColumnIndex("ufficio_giudiziario")).isEmpty())
                sb.append("\n " + c.getString(c.getColumnIndex("ufficio_giudiziario")));
            host.caseDescription = sb.toString();
        }
        c.close();
        // A positive eventId means an existing event is being edited. Otherwise a new one is
        // created.
        if (host.eventId > 0) {

            // CalendarContract needs API 14. On older devices only the app's own table is written.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {

                // Update the existing calendar entry
                ContentResolver local = host.getActivity().getContentResolver();
                ContentValues data = new ContentValues();
                Cursor cal = local.query(Eventi.CONTENT_URI, new String[]{
                                "_id", "id_calendar"},
                        "_id = ? ", new String[]{Long.toString(host.eventId)}, null);
                // id_calendar holds the device calendar event id and is carried in host.calendarEventId.
                // If several rows match, the last one wins.
                while (cal.moveToNext()) {
                    host.calendarEventId = cal.getLong(cal.getColumnIndex("id_calendar"));
                }
                cal.close();

                Uri updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, host.calendarEventId);

                Calendar now = Calendar.getInstance();

                // Only year through minute are set, so seconds and milliseconds keep the current
                // time's values.
                now.set(host.year, host.month, host.day, host.hour, host.minute);
                host.startMillis = now.getTimeInMillis();
                Log.i("startString", Long.toString(host.startMillis));
                long endDate = host.startMillis;

                // Start, end and title change, and start and end stay equal as on insert. The
                // calendar event's location and description stay as they were.
                data.put(CalendarContract.Events.DTSTART, host.startMillis);
                data.put(CalendarContract.Events.DTEND, endDate);

                data.put(CalendarContract.Events.TITLE, host.eventTitle);

                host.getActivity().getContentResolver().update(updateUri, data, null, null);
            }
            // Create new object to hold event values
            ContentValues values = new ContentValues();

            // Put in the values
            // build event object
            values.put("nome", host.eventTitle);
            values.put("anno", host.year);
            values.put("mese", host.month);
            values.put("giorno", host.day);
            values.put("ora", host.hour);
            values.put("minuti", host.minute);
            values.put("data", host.dateText);
            values.put("time", host.timeText);
            values.put("id_calendar", host.calendarEventId);
            values.put("luogo", host.eventLocation);
            values.put("time_millis", host.startMillis);

            Uri modifyUri = Uri.withAppendedPath(Eventi.CONTENT_URI, Long.toString(host.eventId));
            // Update the stored event
            host.getActivity().getContentResolver().update(modifyUri, values, null, null);

            // With sync on, operation 3 (update) is passed to showProgress.
            if(host.getSigningUp())
                host.showProgress(3, values);
            else
                host.dismiss();

        } else {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {

                ContentResolver local = host.getActivity().getContentResolver();
                Calendar now = Calendar.getInstance();

                now.set(host.year, host.month, host.day, host.hour, host.minute);
                host.startMillis = now.getTimeInMillis();

                // Without a chosen calendar (no account or calendar on the device) the event is
                // saved without a calendar row and id_calendar stays 0.
                if (host.selectedCalendarId > 0) {
                ContentValues cValues = new ContentValues();
                // calendar to target
                long calID = host.selectedCalendarId;

                // The target calendar is marked synced and visible before the event is inserted
                // into it.
                Uri uri = ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, calID);
                cValues.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
                cValues.put(CalendarContract.Calendars.VISIBLE, 1);

                local.update(uri, cValues, null, null);

                ContentValues data = new ContentValues();


                calID = host.selectedCalendarId;

                // Start and end are equal, giving a zero-length event at the chosen minute.
                data.put(CalendarContract.Events.DTSTART, host.startMillis);
                data.put(CalendarContract.Events.DTEND, host.startMillis);
                data.put(CalendarContract.Events.TITLE, host.eventTitle);
                data.put(CalendarContract.Events.CALENDAR_ID, calID);
                data.put(CalendarContract.Events.EVENT_LOCATION, host.eventLocation);
                data.put(CalendarContract.Events.DESCRIPTION, host.caseDescription);
                // Event inserts need EVENT_TIMEZONE. The device's default zone is used.
                String timeZone = TimeZone.getDefault().getID();
                data.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone);
                Uri insertedEvent = local.insert(CalendarContract.Events.CONTENT_URI, data);
                // The new calendar event id is the last path segment of the returned URI. It is
                // stored below as id_calendar.
                host.calendarEventId = Long.parseLong(insertedEvent.getLastPathSegment());
                }

            }

            // Create new object to hold event values
            ContentValues values = new ContentValues();

            // Put in the values
            // build event object
            values.put("nome", host.eventTitle);
            values.put("anno", host.year);
            values.put("mese", host.month);
            values.put("giorno", host.day);
            values.put("ora", host.hour);
            values.put("minuti", host.minute);
            values.put("data", host.dateText);
            values.put("time", host.timeText);
            // Only the insert records the case file name and id. The update path leaves them
            // unchanged.
            values.put("nome_fascicolo", host.caseDescription);
            values.put("id_fascicolo", host.praticaId);
            values.put("id_calendar", host.calendarEventId);
            values.put("luogo", host.eventLocation);
            values.put("time_millis", host.startMillis);

            // Uri of the stored event
            Uri eventPath = host.getActivity().getContentResolver().insert(Eventi.CONTENT_URI, values);
            host.eventPathId = eventPath.getLastPathSegment();
            // Operation 2 means insert.
            if(host.getSigningUp())
                host.showProgress(2,values);
            else
                host.dismiss();
        }
    }
}
