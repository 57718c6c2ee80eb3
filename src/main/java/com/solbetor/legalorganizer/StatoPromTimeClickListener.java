/*
 * Click handler on a StatoFragment, twin of StatoPromDateClickListener; it raises the same
 * promPicking flag but opens picker 200.
 */
package com.solbetor.legalorganizer;

import android.view.View;

class StatoPromTimeClickListener implements View.OnClickListener {

	final StatoFragment form;
	StatoPromTimeClickListener( final StatoFragment form ) {
		this.form = form;
	}

	/**
	 * Sets promPicking first, then calls showPicker with 200.
	 */
	public void onClick(View v) {
		form.promPicking = true;
		form.showPicker(200);
	}
}
