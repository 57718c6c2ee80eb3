/*
 * Gates registration: a click calls register only when the activity's termsAccepted flag is set,
 * and otherwise shows a toast asking the user to accept the terms.
 */
package com.solbetor.legalorganizer.account;

import android.view.View;
import android.widget.Toast;

class TermsCheckClickListener implements View.OnClickListener {
    final SignUpActivity activity;

    TermsCheckClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.termsAccepted) {
            activity.register();
        } else {
            Toast.makeText(activity, "Devi accettare le Condizioni",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
