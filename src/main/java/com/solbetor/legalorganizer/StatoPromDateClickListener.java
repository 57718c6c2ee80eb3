/*
 * Click handler on a StatoFragment; it flags the form as picking and opens picker 100, where
 * StatoPromTimeClickListener passes 200.
 */
package com.solbetor.legalorganizer;

import android.view.View;

class StatoPromDateClickListener implements View.OnClickListener {

	final StatoFragment form;
	StatoPromDateClickListener( final StatoFragment form ) {
		this.form = form;
	}

	/**
	 * Sets promPicking first, then calls showPicker with 100.
	 */
	public void onClick(View v) {
		form.promPicking = true;
		form.showPicker(100);
	}
}
