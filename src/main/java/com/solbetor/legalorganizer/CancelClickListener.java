/*
 * Handles a dialog button by cancelling the dialog, which closes it without touching any
 * recording.
 */
package com.solbetor.legalorganizer;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final MyRecorder recorder;

	CancelClickListener(MyRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
