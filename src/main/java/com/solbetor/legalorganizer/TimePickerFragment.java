package com.solbetor.legalorganizer;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

public class TimePickerFragment extends android.support.v4.app.x {
	TimePickerDialog.OnTimeSetListener listener;

	@Override
	public void a(Activity activity) {
		super.a(activity);
		listener = (TimePickerDialog.OnTimeSetListener) activity;
	}

	public static TimePickerFragment newInstance() {
		TimePickerFragment fragment = new TimePickerFragment();
		return fragment;
	}

	@Override
	public Dialog c(Bundle savedInstanceState) {
		// Picker starts at 00:00 in 24-hour format
		return new TimePickerDialog(j(), listener, 0, 0,
				true);
	}
}
