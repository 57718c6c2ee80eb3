/*
 * Opens the case linked to an event row, or the event's own form when the row has no case. It does
 * this by sending a navigation code and a Bundle to the activity.
 */
package com.solbetor.legalorganizer.agenda;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.AdapterView;

/**
 * Click su un evento dell'agenda: apre la pratica collegata o, se assente, il form dell'evento
 */
class EventiItemClickListener implements AdapterView.OnItemClickListener {

    final AgendaFragment fragment;

    EventiItemClickListener(AgendaFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long l){
        //ottieni cursor dall'adapter
        Cursor cursor = ((SimpleCursorAdapter) parent.getAdapter()).getCursor();
        cursor.moveToPosition(pos);
        int id = cursor.getInt(cursor.getColumnIndex("id_fascicolo"));
        // A positive id_fascicolo opens the case with code 1. Zero or below opens the form with
        // code 4. The case id travels under id_pratica, the same key that state clicks use.
        if(id > 0){
            //imposta controllo su ResultListener
            fragment.extras = new Bundle();
            fragment.extras.putInt("id_pratica", id);
            fragment.navigationListener.onResult(1, fragment.extras);
        }
        else{
            fragment.extras = new Bundle();
            long eventId = cursor.getLong(cursor.getColumnIndex("_id"));
            fragment.extras.putLong("id_evento", eventId);
            fragment.navigationListener.onResult(4, fragment.extras);
        }
    }
}
