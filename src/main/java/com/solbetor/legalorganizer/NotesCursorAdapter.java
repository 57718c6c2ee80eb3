/*
 * Binds each note row by moving the adapter's cursor to the row position and showing its "titolo"
 * column. It wires the delete icon to a DeleteNoteClickListener for that position. The cursor,
 * context and owner fields are package-visible because that listener reads them to find the note's
 * _id and web_id and report back to the owning NotesListFragment.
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

public class NotesCursorAdapter extends SimpleCursorAdapter {
	private LayoutInflater inflater;
	Context context;
	Cursor cursor;
	private int rowLayout;
	final NotesListFragment owner;

	public NotesCursorAdapter(final NotesListFragment owner, Context context,
			int layout, Cursor c, String[] from, int[] to) {
		// Flag 0 turns off automatic requery. NotesListFragment passes a null cursor here and
		// supplies rows later with swapCursor.
		super(context, layout, c, from, to, 0);
		this.owner = owner;
		this.context = context;
		this.cursor = c;
		inflater = LayoutInflater.from(context);
		rowLayout = layout;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {

		if (row == null) {
			row = this.inflater.inflate(this.rowLayout, parent, false);
		}

		// The cursor field is re-read from getCursor() on each bind, because the constructor may get null.
		// DeleteNoteClickListener reads this field.
		this.cursor = this.getCursor();
		this.cursor.moveToPosition(position);

		String nomeNote = this.cursor.getString(this.cursor.getColumnIndex("titolo"));

		TextView tv = (TextView) row.findViewById(R.id.textViewNoteTitle);
		tv.setText(nomeNote);
		tv.setSelected(true);

		ImageView delete = (ImageView) row.findViewById(R.id.buttonDeleteNote);
		delete.setOnClickListener(new DeleteNoteClickListener( this, position ));

		return row;
	}
}
