package com.solbetor.ereader;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * Questo broadcast ha il compito di cercare informazioni su il nome del file scaricato,
 * ottenerle ed inviare un intent al service per renderlo leggibile.
 * Affinche cio accada ho bisogno dal manifest del service
 * 
 */
public class DownloadCompleteReceiver extends BroadcastReceiver  {

	String name="null";

	@Override
	public void onReceive(Context context, Intent intent) {
		long downloadedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
		Log.i("boradcast download", " " + downloadedId);
		DownloadManager dm = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query query2 = new DownloadManager.Query();
		query2.setFilterById(downloadedId);
		Cursor c = dm.query(query2);
		if(c.moveToFirst()){
			String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)); 
			Uri uri = Uri.parse(uriString); // TODO Forse si rompe qui
			name = uri.getLastPathSegment();
			Log.i("name",name);
		}
		Intent i = new Intent(context,DownloadInstallService.class);
		i.putExtra("name", name);
		context.startService(i);
	}
}
