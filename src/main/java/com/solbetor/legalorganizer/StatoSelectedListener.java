/*
 * Copies the spinner's chosen stato name into the StatoFragment form and calls
 * updateSyncVisibility with it. With nothing selected, it falls back to the first entry.
 * SaveStatoPraticaClickListener later reads selectedStato when saving.
 */
package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.AdapterView;

class StatoSelectedListener implements AdapterView.OnItemSelectedListener {
	final StatoFragment form;

	StatoSelectedListener( final StatoFragment form ) {
		this.form = form;
	}

	public void onItemSelected(AdapterView<?> adapterView, View spinnerView, int position, long id) {
		form.selectedStato = (String) adapterView.getItemAtPosition( position );
		form.updateSyncVisibility( form.selectedStato );
	}

	public void onNothingSelected( AdapterView<?> adapterView ) {
		form.selectedStato = (String)adapterView.getItemAtPosition( 0 );
		form.updateSyncVisibility( form.selectedStato );
	}
}
