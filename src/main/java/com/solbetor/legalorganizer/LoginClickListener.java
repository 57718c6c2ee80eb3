/*
 * Handles the login button: it opens StartActivity and finishes the login screen only when the
 * typed text is non-empty and equals the activity's storedPassword. Otherwise the click does
 * nothing.
 */
package com.solbetor.legalorganizer;

import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		String insertedPass = activity.passwordField.getText().toString();
		if (!insertedPass.equals("") && insertedPass.equals(activity.storedPassword)) {
			Intent intent = new Intent(activity, StartActivity.class);
			activity.startActivity(intent);
			activity.finish();

		}
	}

}
