/*
 * On click, asks the login fragment's callbacks to start password recovery.
 */
package com.solbetor.legalorganizer.account;

import android.view.View;

class RecoverPasswordClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    RecoverPasswordClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.callbacks.recoverPassword();
    }
}
