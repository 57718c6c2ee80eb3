package com.solbetor.legalorganizer;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.widget.ListView;
import android.widget.TextView;

import com.solbetor.legalorganizer.model.Notes;
import com.solbetor.studiolegale.R;

/**
 * Lists the notes of every pratica, opened from the drawer. A row's delete button stores the row
 * and asks for confirmation before the note is removed.
 */
public class NotesList extends BaseDrawerActivity implements LoaderManager.LoaderCallbacks<Cursor>, DeleteDialogCallback {

	private ListView listView;
	private NotesListAdapter adapter;
	int itemPosition;
	long selectedRowId;
	DialogFragment deleteDialog;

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
		getSupportLoaderManager().initLoader(0, null, this);
	}

	void showDeleteDialog() {
		deleteDialog = DeleteDialogFragment.newInstance(false);
		deleteDialog.show(getSupportFragmentManager(), "delete_dialog");
	}

	@Override
	public void onDeleteConfirmed(boolean sync) {
		// The loader watches the notes and refreshes the list after the delete.
		Uri note = Uri.withAppendedPath(Notes.CONTENT_URI, Long.toString(selectedRowId));
		getContentResolver().delete(note, null, null);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(this, Notes.CONTENT_URI, null, null, null, "titolo ASC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		adapter.swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);
	}
}
