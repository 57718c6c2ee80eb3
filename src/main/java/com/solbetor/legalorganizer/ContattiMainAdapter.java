/*
 * Binds contact rows from a cursor and shows a category header above the first row drawn for each
 * category. Each row's delete and view icons get new listeners tied to that row's position. Those
 * listeners read the shared cursor field and report back through the owning ContattiMain.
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

public class ContattiMainAdapter extends SimpleCursorAdapter {
	final ContattiMain main;
	/**
	 * Maps a category id to the first list position drawn for it; a header shows only at those
	 * positions.
	 */
	private HashMap<Integer, Integer> headerPositions = new HashMap<Integer, Integer>();
	private Context context;
	/**
	 * Package-visible so the row listeners can move it to their own row and read it.
	 */
	Cursor cursor;

	public ContattiMainAdapter(ContattiMain main, Context context, int layout,
			Cursor cursor, String[] from, int[] to) {
		super(context, layout, cursor, from, to, 0);
		this.main = main;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		cursor = getCursor();
		cursor.moveToPosition(position);

		// If rows arrive grouped by category and are drawn from the top, categories 0,0,1 at
		// positions 0,1,2 give the map {0:0, 1:2}, so headers show at positions 0 and 2.
		if (!headerPositions.containsKey(cursor.getInt(cursor
				.getColumnIndex("categoria")))) {
			headerPositions.put(
					cursor.getInt(cursor
							.getColumnIndex("categoria")),
					position);
		}

		View view = super.getView(position, convertView, parent);
		TextView header = (TextView) view.findViewById(R.id.simple_header);

		if (headerPositions.containsValue(position)) {
			header.setVisibility(View.VISIBLE);
			header.setText(main.categoryNames.get(cursor.getInt(cursor
					.getColumnIndex("categoria"))));
		} else {
			header.setVisibility(View.GONE);
			header.setText("");
		}
		ImageView delete = (ImageView) view
				.findViewById(R.id.deleteContatto);
		delete.setOnClickListener(new DeleteContattoListener(this, position));
		ImageView doc = (ImageView) view.findViewById(R.id.viewContatto);
		doc.setOnClickListener(new ViewContattoListener(this, position));
		return view;
	}

	/**
	 * Replaces the map so header positions are recorded afresh by later getView calls.
	 */
	public void resetHeaders() {
		headerPositions = new HashMap<Integer, Integer>();
	}
}
