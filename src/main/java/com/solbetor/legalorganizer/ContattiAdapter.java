/*
 * Cursor adapter for contact rows that shows a section header above the first row of each
 * "categoria" value and binds delete and view icons on every row. For each category value it
 * remembers the first position getView has drawn, and it shows the header only at that position,
 * with the title taken from the owning ContattiListFragment's categoryTitles map.
 */
package com.solbetor.legalorganizer;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbetor.studiolegale.R;

import java.util.HashMap;

public class ContattiAdapter extends SimpleCursorAdapter {

    Cursor cursor;
    /**
     * Maps a category value to the first row position drawn for it. The map fills lazily in
     * getView, so it depends on the order in which rows get drawn, and resetHeaders empties it.
     */
    private HashMap<Integer, Integer> categoryFirstPosition = new HashMap<Integer, Integer>();
    private Context context;
    final ContattiListFragment owner;

    public ContattiAdapter(ContattiListFragment owner, Context context, int layout, Cursor c,
            String[] from, int[] to) {

        super(context, layout, c, from, to, 0);
        this.owner = owner;
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        cursor = getCursor();
        // The cursor is moved to this row first so that the category read below belongs to it.
        cursor.moveToPosition(position);

        // Example: for categories [0, 0, 1] drawn in order, the map becomes {0→0, 1→2}, so
        // positions 0 and 2 get headers. If position 1 happened to be drawn before position 0, the
        // header for category 0 would appear at position 1.
        if(!categoryFirstPosition.containsKey(cursor.getInt(cursor.
                getColumnIndex("categoria")))){
            categoryFirstPosition.put(cursor.getInt(cursor.getColumnIndex("categoria")),
                    position);

        }

        View view = super.getView(position, convertView, parent);

        // In case this row was recycled, reset the header visibility

        TextView sectionHeader = (TextView) view.findViewById(R.id.simple_header);



        // containsValue scans every entry, so this check is linear in the number of categories
        // seen.
        if(categoryFirstPosition.containsValue(position)){
            sectionHeader.setVisibility(View.VISIBLE);
            sectionHeader.setText(owner.categoryTitles.get(cursor.getInt(cursor.getColumnIndex(
                    "categoria"))));

        }else{
            sectionHeader.setVisibility(View.GONE);
            sectionHeader.setText("");
        }

        ImageView deleteView = (ImageView) view.findViewById(R.id.deleteContatto);
        // New listeners are bound on every call because a recycled view would otherwise keep the
        // position of the row it showed before.
        deleteView.setOnClickListener(new ContattiDeleteListener(this, position));

        ImageView viewContatto = (ImageView) view.findViewById(R.id.viewContatto);
        viewContatto.setOnClickListener(new ContattiViewListener(this, position));

        return view;


    }

    /**
     * Callers run this after the rows change, so the first row of each category is worked out
     * again from the next draws.
     */
    public void resetHeaders() {
        this.categoryFirstPosition = new HashMap<Integer, Integer>();

    }

}
