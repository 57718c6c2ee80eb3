/*
 * Draws the month's events with a day header above the first row of each day, plus the practice
 * name and a completed icon. It relies on the loader's order by giorno, ora and minuti to keep
 * each day's rows together, and on the fragment's dayLabels for the header text.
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

public class EventiMonthAdapter extends SimpleCursorAdapter{
	
	private Context context;
	Cursor cursor;
	/**
	 * Maps a day of the month to the first position drawn for it, filled as rows are drawn.
	 */
	private HashMap<Integer, Integer> firstPositionByDay = new HashMap<Integer, Integer>();
	/**
	 * Completed flag of the last row drawn; EventiMonthCompletedListener re-reads it from the
	 * cursor and toggles it.
	 */
	int completed;
	
	final EventiMonthFragment fragment;
	
	@SuppressWarnings("deprecation")
	public EventiMonthAdapter(EventiMonthFragment fragment, Context context,	
			        int layout, Cursor c, String[] from, int[] to) {
			super(context, layout, c, from, to, 0);
			this.fragment = fragment;
			this.context = context;
			this.cursor = c;
			
	}
	// override getView
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		cursor = getCursor();
		cursor.moveToPosition(position);
		int praticaId = cursor.getInt(cursor.getColumnIndex("id_fascicolo"));
		fragment.praticaName = cursor.getString(cursor.getColumnIndex("nome_fascicolo"));
		completed = cursor.getInt(cursor.getColumnIndex("completed"));
		if (!firstPositionByDay.containsKey(cursor.getInt(cursor.getColumnIndex("giorno")))) {
			firstPositionByDay.put(cursor.getInt(cursor.getColumnIndex("giorno")), position);
		}
		// super.getView binds nome, time, nome_fascicolo and luogo through the from/to mapping
		// before the header and icon are set.
		convertView = super.getView(position, convertView, parent);
		TextView headerTextView = (TextView) convertView.findViewById(R.id.simple_header);
		// A position gets a header when it is a stored first position. Rows 0 and 1 on day 3 and
		// row 2 on day 5 give {3=0, 5=2}, so rows 0 and 2 show headers.
		if (firstPositionByDay.containsValue(position)) {
			headerTextView.setVisibility(View.VISIBLE);
			headerTextView.setText(fragment.dayLabels.get(cursor.getInt(cursor.getColumnIndex("giorno"))));
		} else {
			headerTextView.setVisibility(View.GONE);
			headerTextView.setText("");
		}
		TextView name = (TextView) convertView.findViewById(R.id.list_item_name);
		name.setSelected(true);
		TextView praticaTextView =  (TextView) convertView.findViewById(R.id.textViewEventoPratica);
		praticaTextView.setText(fragment.praticaName);
		ImageView imageViewCheck = (ImageView) convertView.findViewById(R.id.imageViewCheck);
		if(completed==1)
			imageViewCheck.setImageResource(R.drawable.ic_action_tick);
		else
			imageViewCheck.setImageResource(R.drawable.ic_action_cancel);
		imageViewCheck.setOnClickListener(new EventiMonthCompletedListener(this, position));
		return convertView;
	}
}
