/*
 * On a submit click, passes the fragment's current email and password to callbacks.authenticate;
 * either value is null when its field is empty.
 */
package com.solbetor.legalorganizer.account;

import android.view.View;

class LoginSubmitListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginSubmitListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.callbacks.authenticate(fragment.email, fragment.password);
    }
}
