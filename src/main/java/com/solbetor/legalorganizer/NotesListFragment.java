package com.solbetor.legalorganizer;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

/**
 * Lists the notes of one pratica. Opening a note and creating one are both reported to the host
 * with code 5.
 */
public class NotesListFragment extends Fragment
implements android.support.v4.app.bg<Cursor>, AdapterView.OnItemClickListener {

	ResultListener callbacks;
	private View rootView;
	int idPratica;
	Bundle pendingArgs;
	long selectedRowId;
	String webId;
	android.support.v4.widget.ap adapter;
	ListView listView;

	public NotesListFragment () {}

	@Override
	public void a(Activity activity) {
		super.a(activity);
		// The host activity must implement ResultListener, or this cast throws ClassCastException.
		callbacks = (ResultListener)activity;
	}

	@Override
	public void e() {
		super.e();
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		Bundle args = this.i();
		// A missing id_pratica reads as 0, which matches only notes with id_fascicolo 0.
		idPratica = args.getInt("id_pratica");
		webId = args.getString("web_id");
		Log.i("id", webId + " " + idPratica);
		s().a( 0, null, this );
		e(true);
	}

	@Override
	public View a( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		// The adapter starts with a null cursor and gets its rows later through adapter.b.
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
				j(),
				R.layout.notes_row,
				null,
				new String[] { "titolo" },
				new int[] { R.id.textViewNoteTitle });

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public android.support.v4.a.n<Cursor> a(int arg0, Bundle arg1) {
		return new android.support.v4.a.g(
				j(),
				Notes.CONTENT_URI,
				null,
				"id_fascicolo = " + idPratica,
				null,
				null);
	}

	public void a(android.support.v4.a.n<Cursor> arg0, Cursor arg1) {
		adapter.b(arg1);
	}

	public void a(android.support.v4.a.n<Cursor> arg0) {
		adapter.b(null);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		// The item is the adapter's cursor, already moved to this row.
		Cursor c = (Cursor)arg0.getAdapter().getItem(position);
		String title = c.getString(c.getColumnIndex("titolo"));
		String note = c.getString(c.getColumnIndex("contenuto"));
		String url = c.getString(c.getColumnIndex("url_codice"));
		pendingArgs = new Bundle();
		pendingArgs.putString("title", title);
		pendingArgs.putString("content", note);
		pendingArgs.putLong("row", id);
		pendingArgs.putString("url", url);
		pendingArgs.putString("web_id", webId);
		// An existing note carries row, title, content and url. A new note carries only id_pratica
		// and web_id, so the receiver tells the two apart by which keys are present.
		callbacks.onResult(5, pendingArgs);
	}

	@Override
	public void a(Menu menu, MenuInflater inflater) {
		// Existing items are cleared so the note menu is not added on top of another menu.
		if (menu.hasVisibleItems()) {
			menu.clear();
		}
		// Inflate the menu items for use in the action bar
		inflater.inflate(R.menu.note_fragment, menu);
		super.a (menu, inflater);
	}

	@Override
	public boolean a(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case R.id.action_new_content:
			this.pendingArgs = new Bundle();
			this.pendingArgs.putInt("id_pratica", idPratica);
			this.pendingArgs.putString("web_id", webId);
			callbacks.onResult(5, pendingArgs);
			return true;
		case R.id.action_help:
			// Help consumes the press and does nothing else.
			return true;
		default:
			return super.a(item);
		}
	}

}
