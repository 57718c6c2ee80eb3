/*
 * Shows the pratiche whose archivio column is 1, sorted by name, in a list fed by a CursorLoader
 * with id 0. The adapter is created with no cursor in onCreateView and receives one when the
 * loader delivers it. onResume restarts the loader so the list reflects changes made by the host.
 * A tap on a row records its _id as praticaId and passes it with action 1 to the host, which must
 * implement ResultListener. The row listeners share the fields selectedId, selectedPosition and
 * args with this fragment.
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

import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.studiolegale.R;

public class PraticheFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,
		AdapterView.OnItemClickListener {

	PraticheAdapter adapter;
	ListView listView;
	private View rootView;
	private int pendingPosition = -1;
	int selectedPosition;
	long selectedId;
	Bundle args;
	int praticaId;
	ResultListener host;

	@Override
	public void onStart() {
		super.onStart();
	}


	public static PraticheFragment newInstance(Bundle args) {
		PraticheFragment frag = new PraticheFragment();
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Prepare the loader. Either re-connect with an existing one, or start
		// a new one.

		getLoaderManager().initLoader(0, null, this);
		setHasOptionsMenu(true);
		// Defaults to 0 when "id_pratica" is absent; getArguments must not be null, so the
		// fragment has to be made through newInstance or otherwise given arguments.
		praticaId=getArguments().getInt("id_pratica",0);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A ClassCastException is thrown here if the activity does not implement ResultListener.
		host = (ResultListener) activity;
	}

	/**
	 * This method inflates the layout which is assigned to a Fragment
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.archivio_fragment, null);

		listView = (ListView) rootView.findViewById(R.id.ListView);
		setupAdapter();
		return rootView;
	}

    /**
     * This method initializes the Adapter which is connected with List View
     */
	private void setupAdapter() {
		// The null cursor leaves the list empty until onLoadFinished swaps in the loaded one.
		adapter = new PraticheAdapter(this, getActivity(),
                R.layout.archivio_row , null, new String[]{
				"name"}, new int[]{R.id.tvNomePratica });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Uses the same loader id 0 as onCreate(Bundle). The activity calls onResume() after archiving, deleting
		// or renaming.
		getLoaderManager().restartLoader(0, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The selection with argument "1" keeps only rows whose archivio column equals 1; the
		// projection includes _id, which the adapter needs for getItemId.
		return new CursorLoader(getActivity(), Fascicolo.CONTENT_URI,
				new String[] { "_id", "name", "archivio" },
                "archivio = ?",
				new String[] { "1" }, "name ASC");

	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// swapCursor does not close the old cursor, leaving that to the loader that owns it.
		adapter.swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {

		Cursor cursor = ((SimpleCursorAdapter) l.getAdapter()).getCursor();
		cursor.moveToPosition(position);
		// praticaId is updated before the redraw so PraticheAdapter.getView tints the newly tapped
		// row.
		praticaId = cursor.getInt(cursor.getColumnIndex("_id"));
		((SimpleCursorAdapter) l.getAdapter()).notifyDataSetChanged();
		((PraticheAdapter) l.getAdapter()).setSelectedPosition(position);
        args = new Bundle();
        args.putInt("id_pratica",praticaId);
		host.onResult(1,args);
	}
}
