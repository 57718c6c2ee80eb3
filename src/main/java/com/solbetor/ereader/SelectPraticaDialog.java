/*
 * Lists the cases from the Fascicolo provider sorted by name and reports the one tapped to the
 * host activity. newInstance stores two strings and a flag in the arguments; onItemClick reads the
 * flag to pick which listener interface the activity must implement and how the two strings are
 * read. ids and names are filled together, so a list position selects both the shown name and the
 * id sent back.
 */
package com.solbetor.ereader;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.studiolegale.R;

import java.util.ArrayList;

/**
 * Elenca le pratiche; la pratica scelta riceve il segnalibro del codice (AssignListener, con url e
 * titolo) o la nota di un articolo (NoteSaveListener, con numero dell'articolo e suffisso).
 */
public class SelectPraticaDialog extends DialogFragment implements AdapterView.OnItemClickListener {

	View rootView;
	/**
	 * Parallel lists: index i of ids is the row whose name is at index i of names.
	 */
	ArrayList<String> ids = new ArrayList<String>();
	ArrayList<String> names = new ArrayList<String>();

	// nota=false: first=url, second=titolo; nota=true: first=articolo, second=suffisso
	public static SelectPraticaDialog newInstance(String first, String second, boolean nota) {
		SelectPraticaDialog f = new SelectPraticaDialog();
		Bundle args = new Bundle();
		args.putString("first", first);
		args.putString("second", second);
		args.putBoolean("nota", nota);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.select_search, null);
		getDialog().setTitle("Scegli la pratica");
		// Runs before the adapter is built, so the adapter starts with the full list of names.
		loadFascicoli();
		ListView list = (ListView) rootView.findViewById(R.id.listView1);
		list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.select_search_row, R.id.textViewStato, names));
		list.setOnItemClickListener(this);
		return rootView;
	}

	private void loadFascicoli() {
		ContentResolver cr = getActivity().getContentResolver();
		// Sorting by name makes list positions follow alphabetical order, which onItemClick relies
		// on through ids.
		Cursor c = cr.query(Fascicolo.CONTENT_URI, new String[] { "_id", "name" }, null, null, "name ASC");
		while (c.moveToNext()) {
			ids.add(c.getString(c.getColumnIndex("_id")));
			names.add(c.getString(c.getColumnIndex("name")));
		}
		c.close();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Bundle args = getArguments();
		// With the note flag, the first string must be a decimal article number; for example "12"
		// gives 12, and text that is not a number makes Integer.parseInt throw.
		if (args.getBoolean("nota")) {
			((NoteSaveListener) getActivity()).onNoteSave(ids.get(position), Integer.parseInt(args.getString("first")),
					args.getString("second"));
		} else {
			((AssignListener) getActivity()).onAssign(ids.get(position), args.getString("first"), args.getString("second"));
		}
		// Closes after either listener has been called.
		dismiss();
	}
}
