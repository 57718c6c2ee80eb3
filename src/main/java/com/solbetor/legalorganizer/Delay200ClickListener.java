package com.solbetor.legalorganizer;

import android.view.View;

class Delay200ClickListener implements View.OnClickListener {

	final StatoFragment form;
	Delay200ClickListener( final StatoFragment form ) {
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
