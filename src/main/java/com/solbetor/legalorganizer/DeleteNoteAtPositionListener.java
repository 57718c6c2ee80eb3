/*
 * On a row's delete tap, moves the adapter's shared cursor to that row. It records the position
 * and the row's _id on the owning NotesList, then asks the owner to show its delete dialog.
 */
package com.solbetor.legalorganizer;

import android.view.View;

class DeleteNoteAtPositionListener implements View.OnClickListener {

	final NotesListAdapter adapter;
	final int position;

	DeleteNoteAtPositionListener( final NotesListAdapter adapter, int position ) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		adapter.owner.itemPosition = position;
		adapter.cursor.moveToPosition( adapter.owner.itemPosition );
		adapter.owner.selectedRowId = adapter.cursor.getLong( adapter.cursor.getColumnIndex( "_id" ));
		adapter.owner.showDeleteDialog();
	}
}
