/*
 * Starts a book download through the system DownloadManager using the "url", "title",
 * "description" and "filename" extras, saves it in the public Downloads folder and then shows a
 * toast.
 */
package com.solbetor.ereader;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;

public class DownloadService extends IntentService {

	File docDir;
	Handler handler;
	
	public DownloadService() {
		super("download_codici");
		docDir = new File(Environment.getExternalStorageDirectory(), "legalorganizer_doc");
	}
	
	public void onCreate(){
		super.onCreate();
		
		handler = new Handler();
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		Log.i("DownloadService","start");
		
		String url = intent.getStringExtra("url");
		
		DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// Allowed only on mobile or Wi-Fi and not while roaming. The file lands at
		// Downloads/filename, the folder DownloadInstallService later unpacks from.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
        .setAllowedOverRoaming(false).setTitle(intent.getStringExtra("title"))
        .setDescription(intent.getStringExtra("description"))
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,intent.getStringExtra("filename")); 
        
		// enqueue returns at once; the transfer itself runs in the system download service.
		dm.enqueue(request);
		
		
		// onHandleIntent runs on a worker thread, so the toast is posted to the Handler that
		// onCreate made on the main thread.
		handler.post(new ShowToastRunnable(DownloadService.this));
	}
	
	
}
