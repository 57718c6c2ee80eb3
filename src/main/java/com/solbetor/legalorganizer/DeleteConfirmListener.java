/*
 * Runs after the user confirms a delete: removes the file stored in the recorder's fileToDelete,
 * then reloads the list so the row disappears.
 */
package com.solbetor.legalorganizer;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final MyRecorder recorder;

	DeleteConfirmListener(MyRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		recorder.fileToDelete.delete();
		
		recorder.loadRecordings();
	}
}
