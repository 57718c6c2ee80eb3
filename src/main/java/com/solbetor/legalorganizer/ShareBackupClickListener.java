/*
 * Shares one backup file with other apps. It wraps activity.backupFiles[position] as a file URI in
 * an ACTION_SEND intent with a subject, instruction text and octet-stream type, then shows a
 * chooser.
 */
package com.solbetor.legalorganizer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ShareBackupClickListener implements View.OnClickListener {

	final BackupFileAdapter adapter;
	final int position;

	ShareBackupClickListener( final BackupFileAdapter adapter, final int position ) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		// The file is looked up at tap time, so the array must still hold it at this index.
		Uri uri = Uri.fromFile( adapter.activity.backupFiles[position]);
		Intent sendIntent = new Intent( Intent.ACTION_SEND );
		sendIntent.putExtra( Intent.EXTRA_SUBJECT, "file di backup Legal Organizer" );
		String text = "Per ripristinare i dati, copiare il file allegato nella cartella legalorganizer_backup(/sdcard/legalorganizer_backup)" +
				" e avviare la funzione di Ripristino dall'applicazione ";
		sendIntent.putExtra( Intent.EXTRA_TEXT, text );
		sendIntent.putExtra( Intent.EXTRA_STREAM, uri );
		sendIntent.setType( "application/octet-stream" );
		adapter.activity.startActivity(Intent.createChooser(sendIntent, "Invia il database a:"));
	}
}
