/*
 * Listens for taps on calendar event rows and moves the adapter's cursor to the tapped position;
 * nothing else is done with the row.
 */
package com.solbetor.legalorganizer;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class StatoItemClickListener implements AdapterView.OnItemClickListener{
    final CalendarFragment calendarFragment;

    StatoItemClickListener(CalendarFragment calendarFragment) {
        this.calendarFragment = calendarFragment;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        StatoEventsAdapter adapter = (StatoEventsAdapter) adapterView.getAdapter();
        Cursor cursor = adapter.getCursor();
        cursor.moveToPosition(position);
    }
}
