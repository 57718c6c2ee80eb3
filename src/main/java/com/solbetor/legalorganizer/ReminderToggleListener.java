/*
 * When the switch is checked, shows the reminder date and time buttons on the StatoFragment form
 * and sets reminderEnabled. When unchecked, hides them with GONE, so they take no layout space,
 * and clears the flag.
 */
package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.CompoundButton;

class ReminderToggleListener implements
		CompoundButton.OnCheckedChangeListener {

	final StatoFragment form;
	ReminderToggleListener( final StatoFragment form ) {
		this.form = form;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			form.promDateButton.setVisibility(View.VISIBLE);
			form.promTimeButton.setVisibility(View.VISIBLE);
			form.reminderEnabled = true;
		} else {
			form.promDateButton.setVisibility(View.GONE);
			form.promTimeButton.setVisibility(View.GONE);
			form.reminderEnabled = false;
		}
	}
}
