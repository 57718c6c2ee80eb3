/*
 * Lists the fascicoli whose archivio column is 0, sorted by name, through a CursorLoader, and
 * reports choices to the host activity, which must implement ResultListener. Tapping a row makes
 * its _id the selectedPraticaId and sends it under "id_pratica" with code 1. The row icons write
 * selectedRowId, selectedPosition and argsBundle here and call the same host with codes 3 and 19.
 * Loader 0 is started in onCreate and restarted on every onResume, so the list is queried again
 * each time the fragment returns.
 */
package com.solbetor.legalorganizer.pratiche;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.studiolegale.R;

public class ArchivioFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

	ListView listView;
	ResultListener activity;
	private View rootView;
	ArchivioCursorAdapter adapter;
	long selectedRowId;
	int selectedPosition;
	Bundle argsBundle;
	/**
	 * Starts from the "id_pratica" argument, 0 when absent, and follows each row tap; the adapter
	 * tints the matching row.
	 */
	int selectedPraticaId;
	private int selectedIndex = -1;

	@Override
	public void onStart() {
		super.onStart();
	}

	public static ArchivioFragment newInstance(Bundle args) {
		ArchivioFragment instance = new ArchivioFragment();
		instance.setArguments(args);
		return instance;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getLoaderManager().initLoader(0, null, this);
		setHasOptionsMenu(true);

		// getArguments() must not be null here, so the fragment needs an arguments bundle.
		selectedPraticaId = getArguments()
				.getInt("id_pratica", 0);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		this.activity = (ResultListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.archivio_fragment, null);
		listView = (ListView) rootView.findViewById(R.id.ListView);

		setupList();

		return rootView;
	}

	private void setupList() {

		// The adapter starts with no cursor; onLoadFinished supplies it.
		adapter = new ArchivioCursorAdapter(this, getActivity(),
				R.layout.pratiche_row, null, new String[] {
						"name"}, new int[] {
						R.id.tvNomePratica});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onResume() {

		super.onResume();
		getLoaderManager().restartLoader(0, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {

		// web_id is read by the row's delete button
		return new CursorLoader(getActivity(), Fascicolo.CONTENT_URI, new String[] {
				"_id", "name",
				"archivio", "web_id" }, "archivio"
				+ " = ?", new String[] { "0" }, "name" + " ASC");

	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		adapter.swapCursor(data);

	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

		// Releases the cursor the loader is about to close, so the adapter stops reading it.
		adapter.swapCursor(null);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		// Tapping position 2 moves the cursor there, its _id becomes selectedPraticaId, and the
		// redraw tints that row.
		Cursor cursor = ((SimpleCursorAdapter) adapterView
				.getAdapter()).getCursor();
		cursor.moveToPosition(position);
		selectedPraticaId = cursor.getInt(cursor
				.getColumnIndex("_id"));
		((SimpleCursorAdapter) adapterView.getAdapter())
				.notifyDataSetChanged();
		((ArchivioCursorAdapter) adapterView.getAdapter())
				.setSelectedPosition(position);
		argsBundle = new Bundle();
		argsBundle.putInt("id_pratica",
				selectedPraticaId);
		activity.onResult(1, argsBundle);

	}

}
