/*
 * Starts an audio recording when the toggle is checked and stops it when unchecked. Between the
 * two calls, the MediaRecorder and the output path live on the shared recorder activity.
 */
package com.solbetor.legalorganizer;

import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.widget.CompoundButton;

import java.io.IOException;

class RecordToggleListener implements CompoundButton.OnCheckedChangeListener {

	final MyRecorder recorder;

	RecordToggleListener(MyRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
		
		if (checked) {

			recorder.recordingName = recorder.recordingNameInput.getText().toString();

			// MediaRecorder must be set up in this order: source, output format, encoder, output
			// file, then prepare before start. A different order throws IllegalStateException.
			recorder.mediaRecorder = new MediaRecorder();
			recorder.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.mediaRecorder
					.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.mediaRecorder
					.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			recorder.outputFilePath = recorder.getOutputMediaFilePath(1);

			recorder.mediaRecorder.setOutputFile(recorder.outputFilePath);

			try {
				recorder.mediaRecorder.prepare();
			} catch (IOException e) {
				// nothing is recorded: the recorder is let go and the toggle goes back off
				recorder.mediaRecorder.release();
				recorder.mediaRecorder = null;
				recorder.outputFilePath = null;
				compoundButton.setChecked(false);
				return;
			}
			recorder.mediaRecorder.start();

		} else {
			// Unchecking with no active recorder does nothing, as happens when the failure path
			// above calls setChecked(false).
			if (recorder.mediaRecorder != null) {
				recorder.mediaRecorder.stop();
				recorder.mediaRecorder.release();

				// The scan makes the new file visible to other apps; the list is then reloaded.
				MediaScannerConnection.scanFile(recorder, new String[] {
						recorder.outputFilePath }, null, null);

				recorder.recordingsAdapter.notifyDataSetChanged();
				
				recorder.loadRecordings();

				// Cleared last, so the next check builds a new recorder and path.
				recorder.mediaRecorder = null;
				recorder.outputFilePath = null;
			}
		}
	}
}
