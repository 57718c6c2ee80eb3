/*
 * Binds the picker's contact rows, adding a category header above the first row drawn for each
 * category, with labels taken from the owning fragment's categoryNames. Unlike the main contact
 * list, it colours the name and hides the delete and view icons, so tapping the row itself is the
 * only action, and ContattiPickFragment handles that tap.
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

public class ContattiPickAdapter extends SimpleCursorAdapter {
	final ContattiPickFragment owner;
	private HashMap<Integer, Integer> headerPositions = new HashMap<Integer, Integer>();
	private Context context;
	private Cursor cursor;

	public ContattiPickAdapter(ContattiPickFragment owner,
			Context context, int layout, Cursor cursor, String[] from,
			int[] to) {
		super(context, layout, cursor, from, to, 0);
		this.owner = owner;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		cursor = getCursor();
		// Moved before reading categoria. super.getView moves to the same row, so the later header
		// lookup also reads this row.
		cursor.moveToPosition(position);

		// The fragment loads rows ordered by categoria then nome, so when rows are drawn from the
		// top, the first position recorded for each category is where its group starts. Categories
		// 0,0,1 give {0:0, 1:2}, with headers at 0 and 2.
		if (!headerPositions.containsKey(cursor.getInt(cursor
				.getColumnIndex("categoria")))) {
			headerPositions.put(
					cursor.getInt(cursor
							.getColumnIndex("categoria")),
					position);
		}

		View view = super.getView(position, convertView, parent);
		TextView header = (TextView) view.findViewById(R.id.simple_header);

		// Recycled views may still carry another row's header, so the else branch hides the header
		// and clears its text.
		if (headerPositions.containsValue(position)) {
			header.setVisibility(View.VISIBLE);
			header.setText(owner.categoryNames.get(cursor.getInt(cursor
					.getColumnIndex("categoria"))));
		} else {
			header.setVisibility(View.GONE);
			header.setText("");
		}
		
		TextView contatto = (TextView) view.findViewById(R.id.list_item_name);
		contatto.setTextColor(owner.getActivity().getResources()
				.getColor(R.color.blu));
		ImageView delete = (ImageView) view
				.findViewById(R.id.deleteContatto);
		delete.setVisibility(View.GONE);
		ImageView doc = (ImageView) view.findViewById(R.id.viewContatto);
		doc.setVisibility(View.GONE);
		return view;
	}

}
