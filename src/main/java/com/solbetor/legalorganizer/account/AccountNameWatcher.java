/*
 * Enables a button only while the watched text field has at least one character; the fragment
 * reference is kept alongside it.
 */
package com.solbetor.legalorganizer.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

class AccountNameWatcher implements TextWatcher {
    final RecoverPasswordFragment fragment;
    final Button button;

    AccountNameWatcher(RecoverPasswordFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so clearing the field to zero characters disables the button
        // again, and typing one character re-enables it.
        button.setEnabled(s.length() > 0);
    }
}
