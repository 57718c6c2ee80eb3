/*
 * Unpacks a downloaded book zip from the public Downloads folder into the codici folder on
 * external storage, handling one intent at a time on the IntentService worker thread. On success
 * it marks the book as installed in the "user_conditions" preferences and deletes the zip. It then
 * reports the outcome with an ordered INSTALL_COMPLETE broadcast limited to this app's package,
 * whose "unzip" extra says whether extraction worked.
 */
package com.solbetor.ereader;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadInstallService extends IntentService {

	/**
	 * The path ends in "_" with no separator, and entry names are appended to it: entry
	 * "civile/contents.json" lands in ".../legalorganizer_codici/_civile/contents.json".
	 */
	private File unzipDir=null;
	Handler handler;
	boolean unzipped = false;
	
	public DownloadInstallService() {
		super("install_service");
	}
	
	public void onCreate(){
		super.onCreate();
		
		handler = new Handler();
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		SharedPreferences preferences=this.getSharedPreferences("user_conditions", Context.MODE_PRIVATE);
		
		// One service instance handles the queued intents in turn, so the flag is reset for each
		// intent.
		unzipped = false;
		Intent broadcastIntent = new Intent("com.solbetor.legalorganizer.action.INSTALL_COMPLETE");
		broadcastIntent.setPackage(this.getPackageName());
		String name = intent.getStringExtra("name");
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		File file = new File(dir, name);

		// split takes a regex in which "." matches any character. "civile.zip" gives "civile",
		// which becomes the preference key and the "name" extra.
		String[] temp = name.split(".zip");
		final String unzip_name = temp[0];

		File sdCard = Environment.getExternalStorageDirectory();
		unzipDir = new File(sdCard.getPath() + "/legalorganizer_codici/_");
		InputStream input;
		try {
			input = new FileInputStream(file);
			 // A missing zip throws FileNotFoundException, an IOException, so unzipped stays false
			 // and the failure broadcast is sent.
			 unzipped = unzip(input);
		} catch (IOException e) {
			Log.e("ExceptionUnzip", e.toString());
		}
		
		if(unzipped){
			// registro le preferenze relative al nuovo codice
			SharedPreferences.Editor editor=preferences.edit();
			editor.putBoolean(unzip_name, true);
			editor.commit();
			// elimino il file zip
			file.delete();
			//setto l'intent
			broadcastIntent.putExtra("unzip", true);
			broadcastIntent.putExtra("name", unzip_name);
		}
		else{
			broadcastIntent.putExtra("unzip", false);
		}
		
		// Ordered delivery passes the intent to receivers one at a time in priority order.
		sendOrderedBroadcast(broadcastIntent, null);
	}
	
	private boolean unzip(InputStream is) {
	       int BUFFER = 16 * 1024; // Buffered in pezzi da 16kb
	       boolean result = false;

	       // closing the zip stream also closes the file stream under it
	       try (ZipInputStream zin = new ZipInputStream(is)) {
	           ZipEntry ze = zin.getNextEntry();

	           while (null != ze) {
	               if (!ze.isDirectory()) {
	                   String entryName = ze.getName();
	                   // The entry is resolved to a canonical path, with any "." or ".." parts
	                   // removed, before the check below.
	                   File f = new File(unzipDir + entryName);
	                   entryName = f.getCanonicalPath();
	                   // le voci dello zip devono restare dentro la cartella dei codici
	                   if (!entryName.startsWith(unzipDir.getParentFile().getCanonicalPath() + File.separator)) {
	                       // Throwing ends the whole extraction: the catch below makes unzip
	                       // return false, while entries already written stay on disk.
	                       throw new IOException("Zip entry outside target folder: " + ze.getName());
	                   }
	                   // Splits the canonical path at its last "/" into folder and file name, so
	                   // the folders can be created before the file.
	                   String fileName = entryName.substring(entryName.lastIndexOf("/") + 1);
	                   String dirName = entryName.substring(0, entryName.lastIndexOf("/"));

	                   File dir = new File(dirName);
	                   dir.mkdirs();

	                   File file = new File(dirName, fileName);
	                   file.createNewFile();
	                   try (FileOutputStream outputStream = new FileOutputStream(file)) {
	                       byte[] buff = new byte[BUFFER];
	                       int size = 0;
	                       // read returns -1 at the end of the current entry, so each loop copies
	                       // exactly one entry.
	                       while ((size = zin.read(buff)) > 0) {
	                           outputStream.write(buff, 0, size);
	                       }
	                   }

	               } else {
	                   String directoryName = unzipDir + ze.getName();
	                   File dirName = new File(directoryName);
	                   dirName.mkdir();
	               }
	               ze = zin.getNextEntry();
	           }
	           // Reached only when every entry was read and written without an IOException.
	           result = true;

	       } catch (IOException e) {
	           e.printStackTrace();
	           Log.e("ExceptionUnzip", e.toString());
	       }
			return result;
	}
	
}
