/*
 * Shows the events of one practice in a list filled through a CursorLoader, and routes navigation
 * and sync through the host activity and the SyncFragment base. The practice id comes from the
 * arguments. Loader 0 queries events with that id_fascicolo, and its cursor is swapped into an
 * EventiListAdapter. That adapter's row listeners write the chosen event's id, web id and
 * completed flag into this fragment's fields. A sync checkbox toggles the inherited signing-up
 * setting, and showProgress builds the server path from the fields left by the row listener.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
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
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solbetor.legalorganizer.model.Eventi;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.legalorganizer.sync.SyncAccountHelper;
import com.solbetor.legalorganizer.sync.SyncDataMapper;
import com.solbetor.legalorganizer.sync.SyncFragment;
import com.solbetor.studiolegale.R;

import org.json.JSONObject;

/**
 *  Fragment to display the list of events, according to their practice
 *
 */
public class EventiFragment extends SyncFragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener{
	/**
	 * Set in onAttach by casting the host activity; a host that does not implement ResultListener
	 * throws ClassCastException there.
	 */
	ResultListener navigator;
	private View rootView;
	int praticaId;
	ListView listView;
	SimpleCursorAdapter adapter;
	
	long selectedEventId, eventId, calendarId;
	Bundle extras;
	
	/**
	 * Written by every row drawn and by the row listeners, so it holds the last row touched, not a
	 * selection.
	 */
	int completed;
	/**
	 * Set by EventiCompletedListener just before it calls showProgress, which builds the sync path
	 * from it.
	 */
	String eventWebId;

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		praticaId = getArguments().getInt("id_pratica");
		// Loader id 0 must match the id passed again in onResume().
		getLoaderManager().initLoader(0, null, this);
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		navigator = (ResultListener)activity;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Restarting reloads the list each time the fragment resumes, so edits made on other
		// screens show up.
		getLoaderManager().restartLoader(0, null, this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.eventi_fragment, null);
		listView = (ListView) rootView.findViewById(R.id.listView1);
		checkBox = (CheckBox) rootView.findViewById(R.id.checkSync);
		// The listener is attached before setChecked(true), so restoring the checked state also
		// calls setSigningUp(true).
		checkBox.setOnCheckedChangeListener(new EventiSyncListener(this));
		if(getSigningUp()){
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setChecked(true);
		}
		setupList();
		return rootView;
	}
	
	private void setupList(){
		adapter = new EventiListAdapter(this, getActivity(), 
				R.layout.eventi_row,
                null,
                new String[] { "nome", "data", "time", "luogo"},
                new int[] { R.id.tvNomeEvento,R.id.tvInizioEvento, R.id.tvInizioEventoTime, R.id.textViewLuogo});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		TextView emptyTV = (TextView) rootView.findViewById(R.id.emptyView);
		listView.setEmptyView(emptyTV);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first leaves only this fragment's items when other menu items are already
		// shown.
		if(menu.hasVisibleItems())
			menu.clear();
		inflater.inflate(R.menu.eventi_frag, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean success = false;
		switch (item.getItemId()) {
		case R.id.action_new_event:
			extras = new Bundle();
			extras.putInt("id_pratica", praticaId);
			extras.putString("web_id", webId);
			// Code 4 is also sent by onItemClick. This bundle carries id_pratica where that one
			// carries id_evento, and both carry the practice web id.
			navigator.onResult(4,extras);
			success = true;
			break;

		default:
			success = super.onOptionsItemSelected(item);
		}
		return success;
	}
	
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // praticaId is an int, so concatenation gives a numeric selection such as "id_fascicolo =
        // 7". No projection and no sort order are given, so all columns come back in the
        // provider's default order.
        Loader<Cursor> cursorLoader = new CursorLoader(getActivity(),Eventi.CONTENT_URI, null,
                "id_fascicolo = "+praticaId,
                null, null);
        Log.i("LOAD", " "+praticaId);
        return cursorLoader;
    }

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		adapter.swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor cursor = ((SimpleCursorAdapter)parent.getAdapter()).getCursor();
		cursor.moveToPosition(position);
		selectedEventId = cursor.getLong(cursor.getColumnIndex("_id"));
		extras = new Bundle();
		extras.putLong("id_evento", selectedEventId);
		extras.putString("web_id", webId);
		navigator.onResult(4, extras);
	}
	
	@Override
	public void onFailure(JSONObject errorResponse) {
		super.onFailure(errorResponse);
	}
	
	@Override
	public void showProgress(int operation, ContentValues data) {
		super.showProgress(operation, data);
		SyncAccountHelper syncHelper = new SyncAccountHelper(getActivity(), this);
		// super receives the given operation, but startSync always gets 3. For example, webId "p1"
		// and eventWebId "e9" give the path "pratica/p1/evento/e9".
		syncHelper.startSync(3, "pratica/"+webId+"/evento/"+eventWebId, SyncDataMapper.toRequestParams(data, 3, null));
	}

	

}
