/*
 * Copies the repeat-password field into SignUpActivity.passwordRepeat after each edit and
 * re-checks the submit button, which stays disabled unless this value equals the password. Only
 * afterTextChanged acts.
 */
package com.solbetor.legalorganizer.account;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordRepeatWatcher implements TextWatcher {
	
	final SignUpActivity activity;

	PasswordRepeatWatcher(final SignUpActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		activity.passwordRepeat = s.toString();
		activity.updateSubmitButton();
	}
}
