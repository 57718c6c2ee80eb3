/*
 * Shows the user preferences from pref_utente and ties the login_on switch to the stored password,
 * so the switch can only be turned on while the password is non-empty. The change listener is
 * registered in onResume and removed in onPause, so the rule is applied only while this screen is
 * in the foreground. onCreate applies only the enabling half, once, at start.
 */
package com.solbetor.legalorganizer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.solbetor.studiolegale.R;

public class Settings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	Preference loginOnPreference;
	Preference passwordPreference;
	Preference ivaPreference;
	Preference cpaPreference;
	String password;

	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_utente);
		loginOnPreference = findPreference("login_on");
		passwordPreference = findPreference("password");
		ivaPreference = findPreference("iva");
		cpaPreference = findPreference("cpa");

		password = passwordPreference.getSharedPreferences().getString("password", "");
		if (!password.equals("")) {
			loginOnPreference.setEnabled(true);
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (key.equals("password")) {
			passwordPreference = findPreference("password");
			password = passwordPreference.getSharedPreferences().getString("password", "");
			// Clearing the password disables the switch and also commits login_on as false, so a
			// stored login requirement cannot remain set without a password.
			if (!password.equals("")) {
				loginOnPreference.setEnabled(true);
			} else {
				loginOnPreference.setEnabled(false);
				SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putBoolean("login_on", false);
				editor.commit();
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
}
