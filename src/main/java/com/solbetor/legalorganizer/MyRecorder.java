package com.solbetor.legalorganizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.solbetor.studiolegale.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Records audio into the documents folder and lists the recordings. Opened from a pratica (extra
 * "id"), the recordings get and are listed by the "<id>#" prefix.
 */
public class MyRecorder extends Activity {

	EditText recordingNameInput;
	String recordingName;
	MediaRecorder mediaRecorder;
	String outputFilePath;
	RecordingAdapter<String> recordingsAdapter;
	File[] recordingFiles;
	String currentFileName;
	File fileToDelete;
	private ListView recordingsList;
	private int praticaId;
	private File docDir = new File(Environment.getExternalStorageDirectory(), "legalorganizer_doc");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recorder_activity);
		// 0 means no pratica: every recording is listed and new ones get no prefix.
		praticaId = getIntent().getIntExtra("id", 0);

		recordingNameInput = (EditText) findViewById(R.id.editTextRecordingName);
		CompoundButton toggle = (CompoundButton) findViewById(R.id.toggleRecord);
		toggle.setOnCheckedChangeListener(new RecordToggleListener(this));
		recordingsList = (ListView) findViewById(R.id.listRecordings);
		// Also sets recordingsAdapter, which the toggle uses when a recording stops.
		loadRecordings();
	}

	/**
	 * Returns the path of a new recording, for example "12#udienza_20240131_174502.3gp". Type 1
	 * (audio) is the only kind asked for.
	 */
	String getOutputMediaFilePath(int type) {
		docDir.mkdirs();
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ITALY).format(new Date());
		String prefix = (praticaId != 0) ? praticaId + "#" : "";
		String name = (recordingName.length() > 0) ? recordingName : "REC";
		return new File(docDir, prefix + name + "_" + timeStamp + ".3gp").getPath();
	}

	void loadRecordings() {
		String prefix = (praticaId != 0) ? praticaId + "#" : null;
		File[] files = docDir.listFiles(new RecorderPrefixFilter(this, prefix));
		// The documents folder also holds photos and other files; only recordings are listed.
		ArrayList<File> recordings = new ArrayList<File>();
		if (files != null) {
			for (File file : files) {
				if (file.getName().endsWith(".3gp")) {
					recordings.add(file);
				}
			}
		}
		recordingFiles = recordings.toArray(new File[recordings.size()]);
		String[] names = new String[recordingFiles.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = recordingFiles[i].getName();
		}
		recordingsAdapter = new RecordingAdapter<String>(this, this, R.layout.recorder_row,
				R.id.tvNomeFile, names);
		recordingsList.setAdapter(recordingsAdapter);
	}

	void confirmDelete() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.delete_dialog_title)
				.setMessage(fileToDelete.getName())
				.setPositiveButton("ELIMINA", new DeleteConfirmListener(this))
				.setNegativeButton("ANNULLA", new CancelClickListener(this))
				.show();
	}
}
