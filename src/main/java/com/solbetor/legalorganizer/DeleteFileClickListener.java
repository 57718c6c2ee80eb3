/*
 * Handles a row's delete button by storing that row's file in the recorder's fileToDelete, then
 * asking the recorder to confirm before anything is removed.
 */
package com.solbetor.legalorganizer;

import android.view.View;

class DeleteFileClickListener implements View.OnClickListener {

	final RecordingAdapter adapter;
	final int position;

	DeleteFileClickListener(RecordingAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {

		adapter.recorder.fileToDelete = adapter.recorder.recordingFiles[position];
		adapter.recorder.confirmDelete();

	}
}
