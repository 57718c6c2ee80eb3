/*
 * Lists backup files for the linked Dropbox account and downloads the tapped one into
 * legalorganizer_backup on external storage. The session pairs the app key with any access token
 * pair saved under ACCESS_KEY and ACCESS_SECRET in the "prefs" preferences. DropboxBackupListTask
 * runs asynchronously with this activity. A tap reads the same position from fileNames and
 * remotePaths before starting DropboxDownloadTask.
 */
package com.solbetor.legalorganizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session.AccessType;
import com.solbetor.studiolegale.R;

import java.util.ArrayList;

public class DropboxBackupList extends AppCompatActivity implements
		AdapterView.OnItemClickListener, CompletionCallback  {

	/**
	 * Parallel to remotePaths: index i of each describes the same list row.
	 */
	ArrayList<String> fileNames;
	ArrayList<String> remotePaths;

	ArrayAdapter<String> fileAdapter;

	ListView fileList;

	DropboxAPI<AndroidAuthSession> dropboxApi;

	String selectedPath;
	
	private final String localBackupDir = Environment.getExternalStorageDirectory() + "/legalorganizer_backup";
	private final String remoteBackupDir = "/Backup/";
	
	final static private AccessType accessType = AccessType.APP_FOLDER;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setTitle(R.string.gestione_dropbox);

		AndroidAuthSession session = buildSession();
		dropboxApi = new DropboxAPI<AndroidAuthSession>(session);

		setContentView(R.layout.dropbox_filelist);

		fileList = (ListView) findViewById(R.id.listViewDropboxFile);

		fileNames = new ArrayList<String>();
		remotePaths = new ArrayList<String>();
		

		new DropboxBackupListTask(this).execute(this);

		// ArrayAdapter shows the fileNames list itself rather than a copy, so names added after
		// the task starts appear once the adapter is notified.
		fileAdapter = new ArrayAdapter<String>(this, R.layout.dropbox_list_row,
				R.id.textViewFileName, fileNames);

		fileList.setAdapter(fileAdapter);
		fileList.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		AndroidAuthSession session = dropboxApi.getSession();
		// True only right after the Dropbox login returns here; finishAuthentication then
		// completes the link for this session.
		if (session.authenticationSuccessful()) {
			try {
				session.finishAuthentication();

				session.getAccessTokenPair();

			} catch (IllegalStateException e) {
				Log.i("DropBoxActivity", "Error authenticating", e);
			}
		}
	}

	private AndroidAuthSession buildSession() {
		AppKeyPair appKeyPair = new AppKeyPair(
				"YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
		AndroidAuthSession session;

		String[] stored = loadStoredKeys();
		// Both stored strings must exist, otherwise the session starts unlinked.
		if (stored != null) {
			AccessTokenPair accessToken = new AccessTokenPair(stored[0],
					stored[1]);
			session = new AndroidAuthSession(appKeyPair, accessType,
					accessToken);
		} else {
			session = new AndroidAuthSession(appKeyPair, accessType);
		}

		return session;
	}

	private String[] loadStoredKeys() {
		SharedPreferences prefs = getSharedPreferences("prefs",
				Context.MODE_PRIVATE);

		String key = prefs.getString("ACCESS_KEY", null);

		String secret = prefs.getString("ACCESS_SECRET", null);

		if (key != null && secret != null) {
			return new String[] { key, secret };
		} else {
			return null;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectedPath = remotePaths.get(position);
		String fileName = fileNames.get(position);
		Log.i("DropBoxActivity", selectedPath + " " + fileName);
		
		// The download gets the tapped row's remote path and file name plus the local folder, with
		// this activity as its completion callback.
		new DropboxDownloadTask(this, dropboxApi, selectedPath, fileName, localBackupDir, this).execute();
		
	}

	@Override
	public void onComplete() {
		
	}
	
}
