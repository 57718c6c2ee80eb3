/*
 * Manages the Dropbox link and four backup and sync buttons, which are enabled only while the
 * session is linked. The session is built from the token pair saved in the "prefs" preferences.
 * After the Dropbox login returns, onResume finishes authentication, saves the new pair and
 * enables the buttons; logout unlinks, wipes the preferences and disables them. Each button's
 * action lives in a listener class handed this activity. A result with request code 1 carrying a
 * file path uploads that file to /Backup/ through DropboxUploadTask.
 */
package com.solbetor.legalorganizer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session.AccessType;
import com.dropbox.client2.session.TokenPair;
import com.solbetor.studiolegale.R;

import java.io.File;
import java.util.ArrayList;

public class DropboxMenu extends AppCompatActivity implements
		CompletionCallback {

	boolean loggedIn;

	private Button loginButton;
	private Button uploadButton;
	private Button loadButton;

	Button syncOutButton;
	Button syncInButton;

	
	/**
	 * Location of the live legalorganizer_db database, taken from getDatabasePath in onCreate
	 * before the configuration check.
	 */
	File dbFile ;
	
	/**
	 * The folder of the live database, set in onCreate.
	 */
	String dbDirectory;
	
	
	final static private AccessType accessType = AccessType.APP_FOLDER;

	/**
	 * Read from "service_active" in "prefs", false when absent; clearKeys erases it with the rest
	 * of that file.
	 */
	private boolean serviceActive;

	ArrayList<String> fileNames;
	ArrayList<String> remotePaths;

	DropboxAPI<AndroidAuthSession> dropboxApi;
	
	private final String backupPath = "/Backup/";
	private final String syncPath = "/Sync/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setTitle(R.string.gestione_dropbox);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	
		AndroidAuthSession session = buildSession();
		dropboxApi = new DropboxAPI<AndroidAuthSession>(session);

		final SharedPreferences prefs = getSharedPreferences("prefs",
				Context.MODE_PRIVATE);
		
		serviceActive = prefs.getBoolean("service_active", false);
		
		setContentView(R.layout.dropbox_menu);
		
		final SharedPreferences adprefs = getSharedPreferences("user_conditions",Context.MODE_PRIVATE);
		boolean viewAds = adprefs.getBoolean("view_ads", true);
		
		fileNames = new ArrayList<String>();
		remotePaths = new ArrayList<String>();

		dbFile = getDatabasePath("legalorganizer_db");
		dbDirectory = dbFile.getParent();
		
		
		// finish() only schedules closing, so onCreate still goes on to wire the buttons after a
		// failed check.
		checkConfiguration();

		// Pulsanti

		loginButton = (Button) findViewById(R.id.buttonSubmit);

		loginButton.setOnClickListener(new DropboxLoginToggleListener(this));

		// Backup su Dropbox

		uploadButton = (Button) findViewById(R.id.buttonUpload);
		// Each action button starts disabled; updateLoginState at the end turns them on if the
		// session is already linked.
		uploadButton.setEnabled(false);
		uploadButton.setOnClickListener(new RestoreClickListener(this));

		// Backup da Dropbox

		loadButton = (Button) findViewById(R.id.buttonLoad);
		loadButton.setEnabled(false);
		loadButton.setOnClickListener(new BackupListClickListener(this));
		
		syncOutButton = (Button) findViewById(R.id.buttonSyncOut);
		syncOutButton.setEnabled(false);
		syncOutButton.setOnClickListener(new SyncUploadClickListener(this));
		
		syncInButton = (Button) findViewById(R.id.buttonSyncIn);
		syncInButton.setEnabled(false);
		syncInButton.setOnClickListener(new BackupDbClickListener(this));

		updateLoginState(dropboxApi.getSession().isLinked());

	}

	@Override
	protected void onResume() {
		super.onResume();

		AndroidAuthSession session = dropboxApi.getSession();
		if (session.authenticationSuccessful()) {
			try {
				session.finishAuthentication();

				TokenPair tokens = session.getAccessTokenPair();
				// Saved so buildSession can restore the link on the next launch without a new
				// login.
				storeKeys(tokens.key, tokens.secret);
				updateLoginState(true);

			} catch (IllegalStateException e) {
				Log.i("DropBoxActivity", "Error authenticating", e);
			}
		}
	}

	final void logout() {
		dropboxApi.getSession().unlink();
		clearKeys();
		updateLoginState(false);
		uploadButton.setEnabled(false);
		loadButton.setEnabled(false);
		
		syncOutButton.setEnabled(false);
		syncInButton.setEnabled(false);
	}

	/**
	 * true enables all four action buttons and relabels the login button; false only relabels it,
	 * so disabling is left to logout.
	 */
	private void updateLoginState(boolean logged) {
		loggedIn = logged;

		if (loggedIn) {
			loginButton.setText("Logout Dropbox");
			uploadButton.setEnabled(true);
			loadButton.setEnabled(true);
			
			syncOutButton.setEnabled(true);
			syncInButton.setEnabled(true);
		} else {
			loginButton.setText("LOG IN");
		}
	}

	/**
	 * Closes the screen with a long toast when either app key string starts with "CHANGE", or when
	 * no installed activity handles a VIEW intent on the db- scheme URI that the login needs to
	 * come back to the app.
	 */
	private void checkConfiguration() {
		// Controlla che le chiavi siano state sostituite

		if ("YOUR_DROPBOX_APP_KEY".startsWith("CHANGE")
				|| "YOUR_DROPBOX_APP_SECRET".startsWith("CHANGE")) {
			showToast("You must apply for an app key and secret from developers.dropbox.com, and add them to the DBRoulette ap before trying it.");
			finish();
			// Skips the scheme check, since the screen is already closing.
			return;
		}

		// Controllo se il manifest e' configurato correttamente.
		// Utilizzo: db-<app key>

		Intent testIntent = new Intent("android.intent.action.VIEW");
		String scheme = "db-YOUR_DROPBOX_APP_KEY";
		String uri = scheme + "://" + 1 + "/test";
		testIntent.setData(Uri.parse(uri));
		PackageManager pm = getPackageManager();
		// An empty result means no installed activity is declared for that scheme.
		if (0 == pm.queryIntentActivities(testIntent, 0).size()) {
			showToast("URL scheme in your app's manifest is not set up correctly. You should have a "
					+ "com.dropbox.client2.android.AuthActivity with the "
					+ "scheme: " + scheme);
			finish();
		}
	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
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

	private void storeKeys(String key, String secret) {
		// Salvo le chiavi utente nelle preferenze, per non dover
		// riconnettere l'utente ogni volta.
		SharedPreferences prefs = getSharedPreferences("prefs",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("ACCESS_KEY", key);
		edit.putString("ACCESS_SECRET", secret);
		// commit writes synchronously, so the keys are on disk before updateLoginState runs.
		edit.commit();
	}

	private void clearKeys() {
		SharedPreferences prefs = getSharedPreferences("prefs",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		// clear removes every entry in "prefs", not only the two access keys, so service_active
		// and anything else stored there goes too.
		edit.clear();
		edit.commit();
	}

	private AndroidAuthSession buildSession() {
		AppKeyPair appKeyPair = new AppKeyPair(
				"YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
		AndroidAuthSession session;

		String[] stored = loadStoredKeys();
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a successful result with request code 1 is handled; its Intent must carry the
		// chosen file's "path" extra.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String path = data.getStringExtra("path");
			Log.i("DropBoxActivity", path);
			File file = new File(path);

			// A missing file is only logged; nothing is uploaded.
			if (file.exists()) {
				new DropboxUploadTask(dropboxApi, backupPath, file, this).execute();
			} else {
				Log.w("DropBoxActivity",
						"Unknown Activity Result from RipristinoActivity "
								+ resultCode);
			}

		}
	}

	@Override
	public void onComplete() {

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
