/*
 * Tracks the sign-up password field. It publishes the password to the activity only once it is
 * long enough, and refreshes the submit button after each edit.
 */
package com.solbetor.legalorganizer.account;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordLengthWatcher implements TextWatcher {
    final SignUpActivity activity;

    PasswordLengthWatcher(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Passwords under 6 characters are stored as null, so a 5-character entry counts as no
        // password; at 6 characters it is kept.
        if (s.length() < 6) {
            activity.password = null;
        } else {
            activity.password = s.toString();
        }
        activity.updateSubmitButton();
    }
}
