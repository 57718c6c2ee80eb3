/*
 * Fragment listing the state rows of one practice, whose id comes from the id_pratica argument. A
 * CursorLoader queries the StatoPratica rows for that practice, sorted by date parts. The results
 * are swapped into a StatoCursorAdapter that was created with no cursor. Row clicks, menu actions
 * and row deletes are reported to the host activity through numbered result codes: 7 for a row
 * click, 6 for adding a category and 3 for a delete. The host must implement ResultListener.
 * Deletes go through StatoDeleteListener, which fills statoId, calendarEventId, statoWebId and
 * extras.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbetor.legalorganizer.model.StatoPratica;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.legalorganizer.sync.SyncFragment;
import com.solbetor.studiolegale.R;

public class StatoListFragment extends SyncFragment implements LoaderManager.LoaderCallbacks<Cursor>,
		AdapterView.OnItemClickListener {

	private View rootView;
	ListView listView;
	StatoCursorAdapter adapter;
	int praticaId;
	String statoWebId;
	ResultListener callback;
	long calendarEventId;
	long statoId;
	/**
	 * Rebuilt for each result sent. It is shared with StatoDeleteListener, which fills it before
	 * calling the callback.
	 */
	Bundle extras;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		// Arguments must be set before the fragment is created. A missing id_pratica key gives 0.
		praticaId = arguments.getInt("id_pratica");
		getLoaderManager().initLoader(0, null, this);
		setHasOptionsMenu(true);

	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		// The cast fails at attach time if the host activity does not implement ResultListener.
		callback = (ResultListener) activity;

	}

	@Override
	public void onResume() {

		super.onResume();
		// Restarting on every resume runs the query again, so changes made on other screens show
		// up on return.
		getLoaderManager().restartLoader(0, null, this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.stato_fragment, null);
		listView = (ListView) rootView.findViewById(R.id.listView1);
		setupList();

		return rootView;
	}

	private void setupList() {

		String[] from = new String[] { "stato", "data" };
		int[] to = new int[] { R.id.tvStatoChild, R.id.tvStatoData };
		adapter = new StatoCursorAdapter(this, getActivity(), R.layout.stato_pratica_row,
				null, from, to);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		TextView emptyText = (TextView) rootView.findViewById(R.id.emptyView);
		listView.setEmptyView(emptyText);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle data) {

		Context context = getActivity();
		String selection = "id_pratica =  ?";
		String[] selectionArgs = new String[] { Integer.toString(praticaId) };
		// ASC applies only to giorno, but anno and mese also sort ascending by SQL default, so
		// rows come out oldest date first.
		String sortOrder = "anno,mese,giorno ASC";
		return new CursorLoader(context, StatoPratica.CONTENT_URI, null, selection,
				selectionArgs, sortOrder);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

		adapter.swapCursor(data);

	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

		// Drops the adapter's reference so the old cursor is not used after the loader closes it.
		adapter.swapCursor(null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SimpleCursorAdapter adapt = (SimpleCursorAdapter) parent.getAdapter();
		Cursor c = adapt.getCursor();
		c.moveToPosition(position);
		statoId = c.getLong(c.getColumnIndex("_id"));
		int categoryId = c.getInt(c.getColumnIndex("categoria"));
		extras = new Bundle();
		extras.putInt("id_categoria", categoryId);
		extras.putLong("stato_id", statoId);
		// Code 7 carries the clicked row's id_categoria and stato_id.
		callback.onResult(7, extras);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// Clearing removes items already in the menu, so this fragment's menu replaces them
		// instead of being added to them.
		if (menu.hasVisibleItems()) {
			menu.clear();
		}
		inflater.inflate(R.menu.stato_fragment, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		switch (item.getItemId()) {
		case R.id.action_add_categoria:
			extras = new Bundle();
			Bundle data = new Bundle();
			data.putInt("code", 0);
			extras.putBundle("bundle", data);
			// Code 6 wraps a nested bundle with code 0 under the "bundle" key.
			callback.onResult(6, extras);
			break;
		case R.id.action_new_stato:
			// Adding a state opens a category picker dialog for this practice instead of sending a
			// result.
			CategoriaDialogFragment categoriaDialog = CategoriaDialogFragment
					.newInstance(praticaId);
			categoriaDialog.show(getFragmentManager(), "select_categoria");
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;

	}

}
