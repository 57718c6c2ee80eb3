/*
 * Shows a time picker dialog whose chosen time goes straight to the host activity.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class TimePickerFragment extends DialogFragment {
	TimePickerDialog.OnTimeSetListener listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement TimePickerDialog.OnTimeSetListener, or this cast throws.
		// onAttach runs before onCreateDialog, so listener is already set when the dialog is
		// built.
		listener = (TimePickerDialog.OnTimeSetListener) activity;
	}

	public static TimePickerFragment newInstance() {
		return new TimePickerFragment();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Picker starts at 00:00 in 24-hour format
		return new TimePickerDialog(getActivity(), listener, 0, 0,
				true);
	}
}
