package com.solbetor.legalorganizer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Listener handling the accepting the allow the terms of service
 */
class TermsAcceptListener  implements DialogInterface.OnClickListener{
    final TermsDialogFragment dialog;

    TermsAcceptListener(TermsDialogFragment dialog) {
        this.dialog = dialog;
    }
    /**
     * Mark with sharedpreference the user
     * has accepted the terms of service;
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        SharedPreferences  preferences = dialog.getActivity().getSharedPreferences("user_conditions", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("accepted", true);
        // commit() writes synchronously; its boolean result is not checked.
        editor.commit();

    }

}
