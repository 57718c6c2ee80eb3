/*
 * Starts the deletion of an event row. On a tap it reads the row's id and calendar id from the
 * cursor and stores both URIs as strings in a Bundle. It then sends code 3 to the activity, which
 * asks for confirmation before anything is deleted.
 */
package com.solbetor.legalorganizer.agenda;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;

import com.solbetor.legalorganizer.model.Eventi;

/**
 * Gestisce l'eliminazione di un evento: chiede per cancellare in tutto ovunque
 */
class DeleteEventListener implements View.OnClickListener {

    final AgendaCursorAdapter adapter;
    final int position;

    DeleteEventListener(AgendaCursorAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v){
        adapter.cursor.moveToPosition(position);
        adapter.fragment.selectedEventId = adapter.cursor.getLong(adapter.cursor.getColumnIndex("_id"));
        // id_calendar links the row to an entry in the system calendar.
        adapter.fragment.selectedCalendarId = adapter.cursor.getLong(adapter.cursor.getColumnIndex("id_calendar"));

        //crea bundle per callback
        adapter.fragment.extras = new Bundle();

        //crea parse uri per delete
        Uri uri = Uri.withAppendedPath(Eventi.CONTENT_URI, Long.toString(adapter.fragment.selectedEventId));
        // The delete key carries the record URI, and the activity parses it back with Uri.parse.
        adapter.fragment.extras.putString("delete", uri.toString());

        //crea uri di calendario
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2){
            Uri calendarUri = Uri.withAppendedPath(CalendarContract.Events.CONTENT_URI, Long.toString(adapter.fragment.selectedCalendarId));
            adapter.fragment.extras.putString("deleteCalendar", calendarUri.toString());
        }

        adapter.fragment.navigationListener.onResult(3, adapter.fragment.extras);
    }
}
