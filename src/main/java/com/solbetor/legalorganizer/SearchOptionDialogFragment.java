package com.solbetor.legalorganizer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solbetor.legalorganizer.calcolacompenso.ModificatoriListener;
import com.solbetor.studiolegale.R;

/**
 * Lists the option_search strings. The clicked position goes to the host's onModificatoriSaved.
 */
public class SearchOptionDialogFragment extends android.support.v4.app.x {

	String[] options;
	ModificatoriListener callbacks;
	View rootView;

	public SearchOptionDialogFragment() {}

	@Override
	public void a(Activity activity) {
		super.a(activity);
		// The host must implement ModificatoriListener, or this cast throws ClassCastException.
		callbacks = (ModificatoriListener) activity;
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		this.a(0, R.style.cust_dialog);
		options = this.j().getResources().getStringArray(R.array.option_search);
	}

	@Override
	public View a(LayoutInflater arg0, ViewGroup arg1, Bundle savedInstanceState) {
		rootView = arg0.inflate( R.layout.select_search, null );
		b().setTitle( R.string.select_search_title );

		ListView optionList = (ListView)rootView.findViewById( R.id.listView1 );
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.j(), R.layout.select_search_row, R.id.textViewStato, options);
		optionList.setAdapter(adapter);
		optionList.setOnItemClickListener( new SearchOptionClickListener( this ) );

		return rootView;
	}
}
