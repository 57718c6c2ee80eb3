/*
 * Shows the option_search string array as a tappable list in a dialog. SearchOptionClickListener
 * reports the chosen index to the host activity and dismisses the dialog. The host must implement
 * ModificatoriListener, since onAttach casts to it.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solbetor.legalorganizer.calcolacompenso.ModificatoriListener;
import com.solbetor.studiolegale.R;

public class SearchOptionDialogFragment extends DialogFragment {

	String[] options;
	ModificatoriListener callbacks;
	View rootView;

	public SearchOptionDialogFragment() {}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callbacks = (ModificatoriListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setStyle(STYLE_NORMAL, R.style.cust_dialog);
		// Loaded in onCreate, before onCreateView builds the adapter from it, so list positions
		// match indexes in this array.
		options = this.getActivity().getResources().getStringArray(R.array.option_search);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate( R.layout.select_search, null );
		// getDialog returns a dialog here only when the fragment is shown as a dialog.
		getDialog().setTitle( R.string.select_search_title );

		ListView optionList = (ListView)rootView.findViewById( R.id.listView1 );
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getActivity(), R.layout.select_search_row, R.id.textViewStato, options);
		optionList.setAdapter(adapter);
		optionList.setOnItemClickListener( new SearchOptionClickListener( this ) );

		return rootView;
	}
}
