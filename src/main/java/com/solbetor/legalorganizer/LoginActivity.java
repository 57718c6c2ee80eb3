/*
 * Shows the login screen and loads the stored password. It then gives this activity, with its
 * password field, to LoginClickListener for the login button.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.solbetor.studiolegale.R;

/**
 * App lock: asks for the password stored in Settings before the start screen.
 */
public class LoginActivity extends Activity {

	EditText passwordField;
	String storedPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		// When no password has been saved, the default empty string is stored here.
		storedPassword = PreferenceManager.getDefaultSharedPreferences(this).getString("password", "");
		passwordField = (EditText) findViewById(R.id.editTextPassword);
		// Wired last, after both fields are filled, since the listener receives this activity.
		findViewById(R.id.buttonLogin).setOnClickListener(new LoginClickListener(this));
	}
}
