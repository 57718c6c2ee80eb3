/*
 * Ends the whole process with System.exit(0) when the user declines the terms; unlike the accept
 * path, it writes nothing to user_conditions.
 */
package com.solbetor.legalorganizer;

import android.content.DialogInterface;

class TermsRejectListener implements DialogInterface.OnClickListener{

    final TermsDialogFragment dialog;

    TermsRejectListener(TermsDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        System.exit(0);
    }
}
