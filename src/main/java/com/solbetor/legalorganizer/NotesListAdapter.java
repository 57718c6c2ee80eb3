/*
 * Binds each note row by moving the adapter's cursor to the row position and showing its "titolo"
 * column. It wires the delete icon to a DeleteNoteAtPositionListener for that position. The cursor
 * and owner fields are package-visible because that listener reads them to record the row's _id on
 * the owning NotesList and open its delete dialog.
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

public class NotesListAdapter extends SimpleCursorAdapter {

	private LayoutInflater inflater;
	private Context context;
	private int rowLayout;
	Cursor cursor;
	final NotesList owner;
	public NotesListAdapter( final NotesList owner, Context context, int layout, Cursor c, String[] from, int[] to ) {
		// Flag 0 turns off automatic requery; when the constructor gets a null cursor, rows arrive
		// later through swapCursor.
		super( context, layout, c, from, to, 0 );
		this.owner = owner;
		this.context = context;
		this.cursor = c;
		inflater = LayoutInflater.from( context );
		rowLayout = layout;
	}

	public View getView( int position, View row, ViewGroup parent ) {

		if( row == null ) {
			row = this.inflater.inflate( this.rowLayout , parent, false );
		}

		// The cursor field is re-read from getCursor() on each bind, because the constructor may get null.
		// DeleteNoteAtPositionListener reads this field.
		this.cursor = this.getCursor();
		this.cursor.moveToPosition( position );

		String nomeNote = this.cursor.getString( this.cursor.getColumnIndex( "titolo" ));

		TextView tv = (TextView) row.findViewById( R.id.textViewNoteTitle );
		tv.setText( nomeNote );

		ImageView delete = (ImageView) row.findViewById( R.id.buttonDeleteNote );
		delete.setOnClickListener( new DeleteNoteAtPositionListener( this, position ));

		return row;
	}
}
