/*
 * Builds each list row from a cursor of pratiche: every row shows the "name" column and carries
 * two image buttons, and each button gets a listener holding this adapter and the row position.
 * The listeners read row ids through the package-visible cursor and owner fields, so cursor must
 * point at the cursor currently being shown. setSelectedPosition stores a position and asks the
 * list to redraw.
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

/**
 * 
 * ArchivioAdapter
 * 
 * Simple adapter that handles a cursor to communicate with the {@link android.widget.ListView}
 * 
 */
public class ArchivioAdapter extends SimpleCursorAdapter {

	private Context context;
	private LayoutInflater inflater;
	private int layoutId;
	Cursor cursor;
	final ArchivioActivity owner;
	private int selectedPosition = -1;

	public ArchivioAdapter(ArchivioActivity activity, Context context,
			int layout, Cursor cursor, String[] from, int[] to) {
		super(context, layout, cursor, from, to, 0);
		this.owner =  activity;
		this.context = context;
		// Copied from the adapter so the click listeners can read row ids; getView copies it again
		// because swapCursor replaces the cursor after construction.
		this.cursor = getCursor();
		inflater = LayoutInflater.from(context);
		this.layoutId = layout;
	}

	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
		// inform the view of this change
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call, so convertView is never reused and each row gets
		// new listeners bound to its current position.
		convertView = inflater.inflate(layoutId, parent, false);
		
		cursor = getCursor();
		cursor.moveToPosition(position);

		TextView name = (TextView) convertView
              .findViewById(R.id.tvNomePratica);
      name.setText(cursor
              .getString(cursor.getColumnIndex("name")));

		name.setSelected(true);
		
		ImageView deleteButton = (ImageView) convertView
				.findViewById(R.id.imageButton1);
		// Left non-focusable so that a tap elsewhere on the row still reaches the ListView's item
		// click listener.
		deleteButton.setFocusable(false);
		deleteButton.setOnClickListener(new ArchivioDeleteListener(this, position));
		
		ImageView archiveButton = (ImageView) convertView
				.findViewById(R.id.imageViewArchivio);
		
		archiveButton.setFocusable(false);
		archiveButton.setOnClickListener(new ArchivioArchiveListener(this, position));
		return convertView;

	}
	
	
	
	
}
