/*
 * Shows the download-started toast with the DownloadService as context; DownloadService posts it
 * to its main-thread Handler.
 */
package com.solbetor.ereader;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
	final DownloadService service;
	
	ShowToastRunnable(DownloadService service){
		this.service=service;
	}
	@Override
	public void run() {
		Toast.makeText(this.service, "Avvio Download Codice", Toast.LENGTH_SHORT).show();
	}
}
