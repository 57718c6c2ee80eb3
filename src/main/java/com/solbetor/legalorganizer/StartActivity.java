/*
 * Home screen activity: it builds the drawer, makes sure the backup, document and download folders
 * exist, shows the terms dialog until the accepted preference is set, and stores the first sync
 * account, if any, on the LegalApplication. Each onResume puts a new StartFragment in
 * content_frame, so its counts are read again. Search starts in SearchOptionDialogFragment and
 * continues through onModificatoriSaved, whose bundle becomes the app data of the search that
 * SampleSearchActivity reads.
 */
package com.solbetor.legalorganizer;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;

import com.solbetor.legalorganizer.calcolacompenso.ModificatoriListener;
import com.solbetor.studiolegale.R;

import java.io.File;

public class StartActivity extends BaseDrawerActivity implements ModificatoriListener {

	File backupDir;
	File docDir;
	Bundle pendingSearchBundle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_activity);

		loadAds();

		setupDrawer();

		backupDir = new File(Environment.getExternalStorageDirectory(), "legalorganizer_backup");
		if (!backupDir.exists()) {
			backupDir.mkdirs();
		}
		docDir = new File(Environment.getExternalStorageDirectory(), "legalorganizer_doc");
		if (!docDir.exists()) {
			docDir.mkdirs();
		}
		File downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "legal_organizer_download");
        if(!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
		if (!prefs.getBoolean("accepted", false)) {
			TermsDialogFragment dialog = new TermsDialogFragment();
			dialog.show(getSupportFragmentManager(), null);
		}

		AccountManager accountManager = AccountManager.get(this);
		Account account;
		try {
			// With no account of this type the array is empty, so index 0 throws. The catch then
			// leaves the application's account unset.
			account = accountManager.getAccountsByType("com.legalorganizer.sync")[0];
			LegalApplication legalApplication = (LegalApplication) getApplicationContext();
			legalApplication.setAccount(account);

		} catch (Exception e) {
			e.printStackTrace();
			// utente non registrato
		}

	}

	@Override
	public boolean onSearchRequested() {
		startSearch(null, false, pendingSearchBundle, false);
		return true;
	}

	@Override
	public void onModificatoriSaved(Bundle appData) {
		// The bundle is kept so that later search requests, including the system search key, pass
		// the same app data. SampleSearchActivity reads its "position" entry.
		pendingSearchBundle = appData;
		onSearchRequested();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_activity, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.action_search:
			SearchOptionDialogFragment frag = new SearchOptionDialogFragment();
			frag.show(getSupportFragmentManager(), null);
			break;
		case R.id.action_support:
			startActivity(new Intent(this, SupportActivity.class));
			break;
		case R.id.action_help:
			startActivity(new Intent(this, Guida.class));
			break;
		default:
			// Items not handled here go to BaseDrawerActivity, and its result is returned.
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();
		StartFragment startFragment = new StartFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, startFragment).commit();
	}

}
