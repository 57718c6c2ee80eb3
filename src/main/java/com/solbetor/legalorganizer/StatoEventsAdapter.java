/*
 * Draws each calendar event row. It shows a day header on the first position recorded for each
 * day, looks up the row's pratica name with a separate provider query, formats the hour and
 * minute, and shows the stato text. The header text comes from CalendarFragment.dayHeaders, and
 * the pratica name passes through the fragment's praticaName field.
 */
package com.solbetor.legalorganizer;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.studiolegale.R;

import java.util.HashMap;

public class StatoEventsAdapter extends SimpleCursorAdapter {
    private Context context;
    private Cursor cursor;
    final CalendarFragment fragment;
    // first list position of each day, used to show the day header once
    private HashMap<Integer,Integer> headerPositions = new HashMap<Integer, Integer>();
    public StatoEventsAdapter(CalendarFragment calendarFragment, Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to, 0);
        this.fragment = calendarFragment;
        this.context = context;
        this.cursor = c;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //Get the current cursor
        cursor = getCursor();
        cursor.moveToPosition(position);
        // A day keeps the first position at which it was drawn; later rows for the same day leave
        // the entry unchanged.
        if(!headerPositions.containsKey(cursor.getInt(cursor.getColumnIndex("giorno")))){

            headerPositions.put(cursor.getInt(cursor.getColumnIndex("giorno")),position);
        }
        // The superclass binds stato, id_pratica and data into their views, and the code below
        // overwrites them.
        View v = super.getView(position, convertView, parent);

        TextView headerTextView = (TextView) v.findViewById(R.id.simple_header);

       // containsValue scans all entries, so a position shows a header only if some day was first
       // drawn there.
       if(headerPositions.containsValue(position)){

           headerTextView.setVisibility(View.VISIBLE);

           headerTextView.setText(fragment.dayHeaders.get(cursor.getInt(cursor.getColumnIndex("giorno"))));
       }else {
           headerTextView.setVisibility(View.GONE);
           headerTextView.setText("");

       }
        TextView textView = (TextView) v.findViewById(R.id.list_item_name);
        textView.setSelected(true);

        TextView praticaTextView= (TextView)v.findViewById(R.id.textViewEventoPratica);
        int praticaId = cursor.getInt(cursor.getColumnIndex("id_pratica"));
        //now query pratica name
        Cursor praticaCursor = fragment.getActivity().getContentResolver().query(Fascicolo.CONTENT_URI, new String[]{"_id", "name"}, "_id =  ?",
                new String[]{Integer.toString(praticaId)}, null);
        // Reset first so that a pratica id with no match leaves the row blank instead of showing
        // the previous row's name; with several matches, the last one is used.
        fragment.praticaName = null;
        while (praticaCursor.moveToNext()) {
            fragment.praticaName = praticaCursor.getString(praticaCursor.getColumnIndex("name"));
        }
        praticaCursor.close();
        praticaTextView.setText(fragment.praticaName);
        TextView timeTextView= (TextView)v.findViewById(R.id.textViewTimeEvent);
        int ora = cursor.getInt(cursor.getColumnIndex("ora_stato"));
        int minuti = cursor.getInt(cursor.getColumnIndex("minuto_stato"));
        String oraString = Integer.toString(ora);
        // Pads single digits, so hour 7 and minute 5 become "07 : 05".
        if (oraString.length() == 1) {
            oraString = "0" + oraString;
        }
        String minuteString = Integer.toString(minuti);
        if(minuteString.length()==1){
            minuteString = "0" + minuteString;
        }
        timeTextView.setText(oraString+" : "+minuteString);
        textView.setText(cursor.getString(cursor.getColumnIndex("stato")));
        //Luogo Event
        TextView luogoTextView= (TextView)v.findViewById(R.id.textViewLuogo);
        // The luogo view is always hidden, even though the data column was bound into it.
        luogoTextView.setVisibility(View.GONE);
        return v;

    }
}
