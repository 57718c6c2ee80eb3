package com.solbetor.legalorganizer;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.bg;
import android.widget.ListView;
import android.widget.TextView;

import com.solbetor.legalorganizer.model.Notes;
import com.solbetor.studiolegale.R;

/**
 * Lists the notes of every pratica, opened from the drawer. A row's delete button stores the row
 * and asks for confirmation before the note is removed.
 */
public class NotesList extends BaseDrawerActivity implements bg<Cursor>, DeleteDialogCallback {

	private ListView listView;
	private NotesListAdapter adapter;
	int itemPosition;
	long selectedRowId;
	android.support.v4.app.x deleteDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.archivio_activity);

		listView = (ListView) findViewById(R.id.ListView);
		TextView emptyView = (TextView) findViewById(R.id.emptyView);
		listView.setEmptyView(emptyView);
		loadAds();
		setupDrawer();

		// The adapter starts with no cursor and gets its rows from the loader.
		adapter = new NotesListAdapter(this, this, R.layout.notes_row, null,
				new String[] { "titolo" }, new int[] { R.id.textViewNoteTitle });
		listView.setAdapter(adapter);
		h().a(0, null, this);
	}

	void showDeleteDialog() {
		deleteDialog = DeleteDialogFragment.newInstance(false);
		deleteDialog.a(g(), "delete_dialog");
	}

	@Override
	public void onDeleteConfirmed(boolean sync) {
		// The loader watches the notes and refreshes the list after the delete.
		Uri note = Uri.withAppendedPath(Notes.CONTENT_URI, Long.toString(selectedRowId));
		getContentResolver().delete(note, null, null);
	}

	@Override
	public android.support.v4.a.n<Cursor> a(int id, Bundle args) {
		return new android.support.v4.a.g(this, Notes.CONTENT_URI, null, null, null, "titolo ASC");
	}

	@Override
	public void a(android.support.v4.a.n<Cursor> loader, Cursor data) {
		adapter.b(data);
	}

	@Override
	public void a(android.support.v4.a.n<Cursor> loader) {
		adapter.b(null);
	}
}
