/*
 * Shows a dialog listing every contact and passes the id of the tapped contact back to the
 * fragment that opened it. The contacts come from a CursorLoader ordered by category, then by
 * name. The case id travels in the arguments, while the parent fragment is held in a plain field
 * set by newInstance. A checkbox, shown only while signing up, decides the sync flag of the pick
 * and feeds its state to setSigningUp. Loading starts in onCreate, but the results land in the
 * adapter that setupList builds inside onCreateView.
 */
package com.solbetor.legalorganizer;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solbetor.legalorganizer.model.Contatti;
import com.solbetor.legalorganizer.sync.SyncFragment;
import com.solbetor.studiolegale.R;

import java.util.HashMap;

public class ContattiPickFragment extends SyncFragment implements
		LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {
	private View rootView;
	SimpleCursorAdapter adapter;
	int selectedId;
	HashMap<Integer, String> categoryNames;
	Fragment parentFragment;
	TextView emptyView;
	ListView listView;
	int praticaId;

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the bundle set by newInstance; without arguments getArguments() returns null.
		praticaId = getArguments().getInt("id_pratica");
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.contatti_pick, null);

		getDialog().setTitle(R.string.contact_pick_title);
		listView = (ListView) rootView.findViewById(R.id.listView1);
		rootView.setBackgroundColor(getActivity().getResources()
				.getColor(R.color.white));
		emptyView = (TextView) rootView.findViewById(R.id.emptyView);
		listView.setEmptyView(emptyView);
		// checkBox and signingUp are inherited. The listener is attached before setChecked, so
		// checking the box here also reaches setSigningUp.
		checkBox = (CheckBox) rootView.findViewById(R.id.checkSync);
		checkBox.setOnCheckedChangeListener(new ContattiPickSyncListener(this));
		if (signingUp) {
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setChecked(true);
		}
		setupList();
		return rootView;
	}

	/**
	 * Returns a new instance of this fragment for the given practice.
	 */
	public static ContattiPickFragment newInstance(int praticaId,
			Fragment parent) {
		ContattiPickFragment fragment = new ContattiPickFragment();
		Bundle args = new Bundle();
		args.putInt("id_pratica", praticaId);
		fragment.parentFragment = parent;
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Ids 0 to 4 map to header labels, and ContattiPickAdapter looks up each row's categoria value
	 * here.
	 */
	private void setupList() {
		categoryNames = new HashMap<Integer, String>();
		categoryNames.put(0, "CLIENTI");
		categoryNames.put(1, "CONTROPARTI");
		categoryNames.put(2, "AVVOCATI");
		categoryNames.put(3, "CONSULENTI");
		categoryNames.put(4, "UFFICI");

		// Starts with no cursor; onLoadFinished swaps the loaded one in.
		adapter = new ContattiPickAdapter(this, getActivity(),
				R.layout.contatti_list_row, null, new String[] { "nome" },
				new int[] { R.id.list_item_name });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// A null projection and selection load all columns of all contacts. Sorting by categoria
		// first keeps each category contiguous, which the adapter's header logic relies on.
		return new CursorLoader(getActivity(),
				Contatti.CONTENT_URI, null, null, null,
				"categoria , nome");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		adapter.swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Releases the adapter's hold on the old cursor when the loader resets.
		adapter.swapCursor(null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's item at a position is its cursor moved to that row, so _id is read
		// straight from it.
		Cursor cursor = (Cursor) parent.getAdapter().getItem(position);
		selectedId = cursor.getInt(cursor.getColumnIndex("_id"));
		Log.i("ContattiPick", " " + selectedId + " " + praticaId);
		// A picker recreated with its screen has no parent: the case reopens on its info tab, so
		// the contacts tab that asked is gone and the pick has nowhere to go.
		if (parentFragment != null) {
			((ContattiPickCallback) parentFragment).onContactPicked(selectedId,
					praticaId, checkBox.isChecked());
		}
		// Dismissed whether or not a parent received the pick.
		dismiss();
	}
}
