/*
 * On click, asks the login fragment's callbacks to open the sign-up screen.
 */
package com.solbetor.legalorganizer.account;

import android.view.View;

class SignUpClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    SignUpClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.callbacks.openSignUp();
    }
}
