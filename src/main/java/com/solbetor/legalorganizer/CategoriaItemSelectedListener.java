/*
 * Keeps the dialog's selected category in step with the spinner. It stores the chosen name, and
 * its id looked up in categoryIds, in the fragment's fields for CategoriaConfirmClickListener to
 * read.
 */
package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.AdapterView;

class CategoriaItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final CategoriaDialogFragment fragment;
	
	CategoriaItemSelectedListener( final CategoriaDialogFragment fragment ) {
		this.fragment = fragment;
	}

	public void onItemSelected(AdapterView<?> adapterView, View spinnerView, int position, long id) {
		String categoria = (String) adapterView.getItemAtPosition( position );
		fragment.nomeCategoria = categoria;
		fragment.idCategoria = fragment.categoryIds.get(categoria);
	}

	public void onNothingSelected( AdapterView<?> adapterView ) {
		// With nothing selected, falls back to the first spinner entry.
		String categoria = (String)adapterView.getItemAtPosition( 0 );
		fragment.nomeCategoria = categoria;
		fragment.idCategoria = fragment.categoryIds.get(categoria);
	}
}
