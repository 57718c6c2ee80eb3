/*
 * Cursor adapter for a practice's state rows that shows each row's stato and data columns. getView
 * moves the shared cursor to the row and wires its delete icon to a StatoDeleteListener for that
 * position. That listener reads the same cursor again when clicked.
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

public class StatoCursorAdapter extends SimpleCursorAdapter {

	Context context;
	final StatoListFragment fragment;
	Cursor cursor;
	private int layoutRes;
	private LayoutInflater inflater;

	public StatoCursorAdapter(StatoListFragment fragment, Context context,
			int layout, Cursor c, String[] from, int[] to) {

		super(context, layout, c, from, to, 0);
		this.fragment = fragment;
		this.context = context;
		this.cursor = getCursor();
		inflater = LayoutInflater.from(context);
		layoutRes = layout;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null)
			convertView = inflater.inflate(layoutRes, parent, false);
		// Read each time because StatoListFragment creates this adapter with a null cursor and
		// swaps in loaded cursors later, so the constructor's copy stays null.
		cursor = getCursor();
		cursor.moveToPosition(position);
		ImageView delete = (ImageView) convertView
				.findViewById(R.id.deleteButton);
		delete.setOnClickListener(new StatoDeleteListener(this, position));
		TextView tvTitolo = (TextView) convertView
				.findViewById(R.id.tvStatoChild);
		String title = cursor.getString(cursor
				.getColumnIndex("stato"));
		tvTitolo.setText(title);
		tvTitolo = (TextView) convertView.findViewById(R.id.tvStatoData);
		title = cursor.getString(cursor.getColumnIndex("data"));
		tvTitolo.setText(title);
		return convertView;

	}

}
