/*
 * Shows the notes of one pratica, loaded asynchronously by a CursorLoader filtered on
 * id_fascicolo, and forwards user actions to the host activity through ResultListener.
 * onLoadFinished and onLoaderReset swap the loaded cursor in and out of the adapter. Tapping a
 * note sends its title, content, url and row id with code 5. The menu's new-content action sends
 * the pratica id, also with code 5. NotesCursorAdapter and DeleteNoteClickListener share
 * pendingArgs, selectedRowId and callbacks with this fragment.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbetor.legalorganizer.model.Notes;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.studiolegale.R;

public class NotesListFragment extends Fragment
implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

	ResultListener callbacks;
	private View rootView;
	int idPratica;
	Bundle pendingArgs;
	long selectedRowId;
	String webId;
	SimpleCursorAdapter adapter;
	ListView listView;

	public NotesListFragment () {}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callbacks = (ResultListener)activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = this.getArguments();
		// Both values come from the arguments; when absent, id_pratica reads 0 and web_id reads
		// null.
		idPratica = args.getInt("id_pratica");
		webId = args.getString("web_id");
		Log.i("id", webId + " " + idPratica);
		// Starts or reconnects loader 0, whose results reach onLoadFinished.
		getLoaderManager().initLoader( 0, null, this );
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		// The adapter starts with a null cursor and gets its rows later through swapCursor.
		rootView = inflater.inflate( R.layout.note_list, null );
		listView = (ListView)rootView.findViewById(R.id.list);
		TextView empty = (TextView) rootView.findViewById(R.id.emptyView);
		listView.setEmptyView(empty);
		setupList();
		return rootView;
	}

	private void setupList() {
		adapter = new NotesCursorAdapter (
				this,
				getActivity(),
				R.layout.notes_row,
				null,
				new String[] { "titolo" },
				new int[] { R.id.textViewNoteTitle });

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// idPratica is an int, so the selection is always a plain number, e.g. "id_fascicolo =
		// 12".
		return new CursorLoader(
				getActivity(),
				Notes.CONTENT_URI,
				null,
				"id_fascicolo = " + idPratica,
				null,
				null);
	}

	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// swapCursor leaves the old cursor open, because the loader owns and closes it.
		adapter.swapCursor(data);
	}

	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's reference before the loader closes its cursor.
		adapter.swapCursor(null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter returns its cursor moved to this position, so the columns read next belong
		// to the tapped note, and id is its _id.
		Cursor c = (Cursor)parent.getAdapter().getItem(position);
		String title = c.getString(c.getColumnIndex("titolo"));
		String note = c.getString(c.getColumnIndex("contenuto"));
		String url = c.getString(c.getColumnIndex("url_codice"));
		pendingArgs = new Bundle();
		pendingArgs.putString("title", title);
		pendingArgs.putString("content", note);
		pendingArgs.putLong("row", id);
		pendingArgs.putString("url", url);
		pendingArgs.putString("web_id", webId);
		callbacks.onResult(5, pendingArgs);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Removes items added by the activity or other fragments before adding this fragment's
		// own.
		if (menu.hasVisibleItems()) {
			menu.clear();
		}
		// Inflate the menu items for use in the action bar
		inflater.inflate(R.menu.note_fragment, menu);
		super.onCreateOptionsMenu (menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case R.id.action_new_content:
			this.pendingArgs = new Bundle();
			this.pendingArgs.putInt("id_pratica", idPratica);
			this.pendingArgs.putString("web_id", webId);
			callbacks.onResult(5, pendingArgs);
			return true;
		case R.id.action_help:
			// Consumes the help action without doing anything else.
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
