package com.solbetor.legalorganizer.pratiche;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.a.g;
import android.support.v4.a.n;
import android.support.v4.app.Fragment;
import android.support.v4.app.bg;
import android.support.v4.widget.ap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.studiolegale.R;

/**
 * Lists fascicoli with archivio = 1, sorted by name. Clicking a row sends action 1 with that row's
 * id to the host.
 */
public class PraticheFragment extends Fragment implements bg<Cursor>,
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
	public void e() {
		super.e();
	}


	public static PraticheFragment newInstance(Bundle args) {
		PraticheFragment frag = new PraticheFragment();
		frag.g(args);
		return frag;
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		// Prepare the loader. Either re-connect with an existing one, or start
		// a new one.

		s().a(0, null, this);
		e(true);
		// Defaults to 0. The adapter highlights the row whose id equals this value.
		praticaId=i().getInt("id_pratica",0);
	}

	@Override
	public void a(Activity activity) {
		super.a(activity);
		// The host activity must implement ResultListener, or this cast throws ClassCastException.
		host = (ResultListener) activity;
	}

	/**
	 * This method inflates the layout which is assigned to a Fragment
	 */
	@Override
    public View a(LayoutInflater vi, ViewGroup vg, Bundle state) {
		rootView = vi
				.inflate(R.layout.archivio_fragment, null);

		listView = (ListView) rootView.findViewById(R.id.ListView);
		setupAdapter();
		return rootView;
	}

    /**
     * This method initializes the Adapter which is connected with List View
     */
	private void setupAdapter() {
		// Starts with no cursor. Rows appear once the loader delivers data.
		adapter = new PraticheAdapter(this, j(),
                R.layout.archivio_row , null, new String[]{
				"name"}, new int[]{R.id.tvNomePratica });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void u() {
		super.u();
		// Uses the same loader id 0 as a(Bundle). The activity calls u() after archiving, deleting
		// or renaming.
		s().b(0, null, this);
	}

	@Override
	public n<Cursor> a(int id, Bundle args) {
		// The selection argument "1" keeps only archived fascicoli.
		return new g(j(), Fascicolo.CONTENT_URI,
				new String[] { "_id", "name", "archivio" },
                "archivio = ?",
				new String[] { "1" }, "name ASC");

	}

	@Override
	public void a(n<Cursor> loader, Cursor data) {
		adapter.b(data);
	}

	@Override
	public void a(n<Cursor> loader) {
		adapter.b(null);
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {

		Cursor cursor = ((ap) l.getAdapter()).a();
		cursor.moveToPosition(position);
		// praticaId is updated before setSelectedPosition, so the redraw highlights the new row.
		praticaId = cursor.getInt(cursor.getColumnIndex("_id"));
		((ap) l.getAdapter()).notifyDataSetChanged();
		((PraticheAdapter) l.getAdapter()).setSelectedPosition(position);
        args = new Bundle();
        args.putInt("id_pratica",praticaId);
		host.onResult(1,args);
	}
}
