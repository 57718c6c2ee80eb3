/*
 * Mirrors the login email field into the fragment after every edit, then refreshes the fragment's
 * submit button.
 */
package com.solbetor.legalorganizer.account;

import android.text.Editable;
import android.text.TextWatcher;

class UsernameWatcher implements TextWatcher {
    final LoginFragment fragment;

    UsernameWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text becomes null, so the fragment sees an emptied field the same way as one never
        // typed in.
        if (s.length() > 0) {
            fragment.email = s.toString();
        } else {
            fragment.email = null;
        }
        fragment.updateSubmitButton();
    }
}
