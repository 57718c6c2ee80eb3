/*
 * Draws each pratica row for PraticheActivity from a cursor: the name, plus delete and archive
 * icons whose listeners hold the row position and read the package-visible cursor and activity
 * fields. getView therefore refreshes cursor from getCursor() before using it. Unlike
 * ArchivioCursorAdapter, it tints no selected row.
 */
package com.solbetor.legalorganizer.pratiche;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbetor.studiolegale.R;

public class PraticheActivityAdapter extends SimpleCursorAdapter {

	private Context context;
	private int selectedPosition = -1;
	private LayoutInflater inflater;
	private int layoutRes;
	Cursor cursor;
	final PraticheActivity activity;

	public PraticheActivityAdapter(PraticheActivity activity, Context context,
			int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to, 0);
		this.activity = activity;
		this.context = context;
		cursor = getCursor();
		inflater = LayoutInflater.from(context);
		layoutRes = layout;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// A new row is inflated on every call and the recycled view is ignored, so each call costs
		// one inflation.
		final View v = inflater.inflate(layoutRes, parent, false);
		cursor = getCursor();
		cursor.moveToPosition(position);

		TextView nomePratica = (TextView) v.findViewById(R.id.tvNomePratica);
		nomePratica.setText(cursor.getString(cursor
				.getColumnIndex("name")));

		nomePratica.setSelected(true);

		ImageView deletePratica = (ImageView) v.findViewById(R.id.imageButton1);
		// Non-focusable icons let a tap elsewhere on the row still reach the list's item click
		// handling.
		deletePratica.setFocusable(false);
		deletePratica.setOnClickListener(new DeletePraticaClickListener(this,
				position));

		ImageView archiviaPratica = (ImageView) v
				.findViewById(R.id.imageViewArchivio);
		archiviaPratica.setFocusable(false);
		archiviaPratica.setOnClickListener(new ArchivePraticaClickListener(
				this, position));
		return v;
	}
}
