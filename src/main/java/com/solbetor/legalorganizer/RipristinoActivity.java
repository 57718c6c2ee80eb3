/*
 * Lists the files in the legalorganizer_backup folder on external storage. When one is tapped, it
 * either copies that file over the app's legalorganizer_db database or, when started with the
 * dropbox extra, returns its absolute path to the caller under the "path" result extra and closes.
 * onCreate fills backupFiles and binds the list to it, and onItemClick indexes that same array by
 * position, so adapter rows and array entries must stay in the same order.
 */
package com.solbetor.legalorganizer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solbetor.studiolegale.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class RipristinoActivity extends AppCompatActivity implements
		AdapterView.OnItemClickListener {
	File backupDir = new File(Environment.getExternalStorageDirectory(),
			"legalorganizer_backup");
	File[] backupFiles;
	File selectedBackup;
	File databaseFile;
	/**
	 * Set once in onCreate from the "dropbox" boolean extra (default false). It decides in
	 * onItemClick between restoring here and handing the path back to the caller.
	 */
	boolean fromDropbox;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ripristino_title);
		setContentView(R.layout.ripristino);
		databaseFile = getDatabasePath("legalorganizer_db");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (getIntent().getBooleanExtra("dropbox", false)) {
			fromDropbox = true;
		}
		TextView textViewEmpty = (TextView) findViewById(R.id.textViewNoBackup);
		// listFiles returns null when the folder is missing or unreadable, and an empty array when
		// it holds no backups: both show the "no backups" text.
		if (backupDir.listFiles() != null && backupDir.listFiles().length > 0) {
			backupFiles = backupDir.listFiles();
			BackupFileAdapter adapter = new BackupFileAdapter(this, this,
					R.layout.ripristino_row, R.id.tvNomeFile, backupFiles);
			ListView mListView = (ListView) findViewById(R.id.ListView);
			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(this);
		} else {
			// mostra tv "non sono disponibili backup"
			textViewEmpty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectedBackup = backupFiles[position];
		if (!fromDropbox) {

			try {
				// The copy overwrites the live database file in place. An IOException is logged
				// and reported with a failure toast, and the screen stays open.
				copyFile(selectedBackup, databaseFile);
				Toast.makeText(getApplicationContext(),
						"Ripristino dati eseguito", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				Log.e("Error Transfer", e.getMessage(), e);
				Toast.makeText(getApplicationContext(),
						"Ripristino non eseguito. Errore",
						Toast.LENGTH_SHORT).show();
			}

		} else {

			String backupPath = selectedBackup.getAbsolutePath();
			Intent extras = new Intent();
			extras.putExtra("path", backupPath);
			setResult(RESULT_OK, extras);
			finish();
		}

	}

	/**
	 * Copies all bytes of src into dst through file channels, from offset 0 for the size of src.
	 * Opening the output stream truncates any existing dst, and the finally block closes both
	 * channels whether the transfer succeeds or throws.
	 */
	private void copyFile(File src, File dst) throws IOException {
		FileChannel inChannel = new FileInputStream(src).getChannel();
		FileChannel outChannel = null;
		try {
			outChannel = new FileOutputStream(dst).getChannel();
			inChannel.transferTo(0, inChannel.size(), outChannel);
		} finally {
			if (inChannel != null)
				inChannel.close();
			if (outChannel != null)
				outChannel.close();
		}
	}

}
