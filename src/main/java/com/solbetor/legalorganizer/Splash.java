/*
 * Shows a splash layout without a title bar and records in preferences whether any account of the
 * com.legalorganizer.sync type exists on the device. It then reads the login_on flag and posts a
 * SplashRunnable to run after two seconds.
 */
package com.solbetor.legalorganizer;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;

import com.solbetor.studiolegale.R;
import com.solbetor.util.PreferenceUtils;

public class Splash extends Activity {

	// Splash screen timer
	private final int delayMillis = 2000;
	boolean loginOn;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, so it is the first step after
		// super.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Check if server synced
		checkSyncAccount();
		setContentView(R.layout.splash_screen);

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		sharedPref.getString("password", "");
		loginOn = sharedPref.getBoolean("login_on", false);
		new Handler().postDelayed(new SplashRunnable(this), delayMillis);

	}

	private void checkSyncAccount() {

		AccountManager accountManager = AccountManager.get(this);
		Account[] accounts = accountManager.getAccountsByType("com.legalorganizer.sync");

		// synced account
		PreferenceUtils.setBooleanPreference(this, "utente_sync", "utente_sign_up", accounts.length > 0);

	}

}
