package com.solbetor.legalorganizer.agenda;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.AdapterView;

/**
 * Click su uno stato dell'agenda porta al fragment di visualizzazione pratica per poter effettuare operazioni
 */
class StatiItemClickListener implements AdapterView.OnItemClickListener {

    final AgendaFragment fragment;

    StatiItemClickListener(AgendaFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long l){
        //ottieni cursor dall'adapter
        Cursor cursor = ((SimpleCursorAdapter) parent.getAdapter()).getCursor();
        cursor.moveToPosition(pos);
        // Every stato row opens its pratica through selection 1, under the same "id_pratica" key
        // used for events linked to a pratica.
        int id = cursor.getInt(cursor.getColumnIndex("id_pratica"));

        //imposta controllo su ResultListener
        fragment.extras = new Bundle();
        fragment.extras.putInt("id_pratica", id);
        fragment.navigationListener.onResult(1, fragment.extras);
    }
}
