package com.solbetor.legalorganizer;

import android.view.View;

class Delay100ClickListener implements View.OnClickListener {

	final StatoFragment form;
	Delay100ClickListener( final StatoFragment form ) {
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
