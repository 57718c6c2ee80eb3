/*
 * On click, reads the account-name field as it is at that moment and passes the untrimmed text to
 * the fragment's requestPasswordReset.
 */
package com.solbetor.legalorganizer.account;

import android.view.View;
import android.widget.EditText;

class RecoverSubmitListener implements View.OnClickListener {
    final RecoverPasswordFragment fragment;
    final EditText accountNameField;

    RecoverSubmitListener(RecoverPasswordFragment fragment, EditText accountNameField) {
        this.fragment = fragment;
        this.accountNameField = accountNameField;
    }

    @Override
    public void onClick(View v) {
        fragment.requestPasswordReset(accountNameField.getText().toString());
    }
}
