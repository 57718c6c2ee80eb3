/*
 * Flips an event's completed flag between 0 and 1 when its check icon is tapped. It writes the new
 * value back through the content resolver, addressing the event row by its id.
 */
package com.solbetor.legalorganizer.agenda;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;

import com.solbetor.legalorganizer.model.Eventi;

/**
 * Listener che gestisce il toggle della check di evento completato
 * Quando clicchi sull'icona di check di un evento il suo stato di completamento viene invertito
 */
class CompletedToggleListener implements View.OnClickListener {

    final AgendaCursorAdapter adapter;
    /**
     * The row position fixed when getView bound the icon.
     */
    final int position;

    CompletedToggleListener(AgendaCursorAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v){
        ContentValues values = new ContentValues();
        adapter.cursor.moveToPosition(position);
        // Re-read from the cursor because adapter.completed is shared by all rows and holds the
        // value of the row bound last.
        adapter.completed = adapter.cursor.getInt(adapter.cursor.getColumnIndex("completed"));
        adapter.fragment.selectedEventId = adapter.cursor.getLong(adapter.cursor.getColumnIndex("_id"));
        // An event id of 42 gives the events URI with /42 appended.
        Uri uri = Uri.withAppendedPath(Eventi.CONTENT_URI, Long.toString(adapter.fragment.selectedEventId));

        // 0 becomes 1 and 1 becomes 0. Any other value is written back unchanged.
        switch(adapter.completed){
            case 0:
                adapter.completed = 1;
                break;
            case 1:
                adapter.completed = 0;
                break;
        }
        values.put("completed", adapter.completed);
        adapter.fragment.getActivity().getContentResolver().update(uri, values, null, null);
    }
}
