/*
 * Renders one spesa row with its subject, its amount followed by a euro sign, and a tick or cancel
 * icon chosen from completed. It then attaches CompletedToggleListener and SpesaDeleteListener for
 * that position. Both listeners reach back through the package-visible cursor, context and
 * fragment fields. Because getView writes fragment.completed for each row, that field holds the
 * last row drawn until a toggle overwrites it.
 */
package com.solbetor.legalorganizer;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbetor.studiolegale.R;

public class SpeseAdapter extends SimpleCursorAdapter {

    Context context;
    /**
     * Kept next to getCursor(); it starts as the constructor cursor (null from SpeseListFragment)
     * and is refreshed on each getView.
     */
    Cursor cursor;
    final SpeseListFragment fragment;
    private LayoutInflater mInflater;
    private int layoutResId;

    public SpeseAdapter(SpeseListFragment fragment, Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to, 0);
        this.fragment = fragment;
        this.context = context;
        this.cursor = c;
        mInflater = LayoutInflater.from(context);
        layoutResId = layout;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Reuses a recycled row view when one is given; new views are inflated without being
        // attached to the list.
        if (view == null) {
            view = mInflater.inflate(layoutResId, parent, false);
        }
        // Refreshes the field from getCursor() so the click listeners, which use this.cursor, read the
        // cursor currently shown.
        cursor = getCursor();
        cursor.moveToPosition(position);
        fragment.completed = cursor.getInt(cursor.getColumnIndex("completed"));
        TextView textView = (TextView) view.findViewById(R.id.textViewOgg);
        textView.setSelected(true);
        textView.setText(cursor.getString(cursor.getColumnIndex("oggetto")));
        TextView valore = (TextView) view.findViewById(R.id.textViewValore);
        valore.setText(cursor.getString(cursor.getColumnIndex("somma")) + " " + "\u20ac");
        ImageView imageView = (ImageView) view.findViewById(R.id.imageViewCheck);
        // Only the value 1 shows the tick; 0 or any other value shows the cancel icon.
        if (fragment.completed == 1) {
            imageView.setImageResource(R.drawable.ic_action_tick);
        } else {
            imageView.setImageResource(R.drawable.ic_action_cancel);
        }

        /**
         * complete listener
         */
        imageView.setOnClickListener(new CompletedToggleListener(this,position));

        /**
         * delete listener
         */
        ImageView imageDelete = (ImageView) view.findViewById(R.id.imageDelete);
        imageDelete.setOnClickListener(new SpesaDeleteListener(this,position));
        return view;
    }



}
