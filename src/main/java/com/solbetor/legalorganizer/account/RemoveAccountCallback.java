/*
 * Handles the result of an AccountManager account removal for the auth activity. On success it
 * shows a confirmation toast, sets a stored boolean preference to false and finishes the activity.
 * A false result, or any of the three checked exceptions, shows the same failure toast and leaves
 * the activity open.
 */
package com.solbetor.legalorganizer.account;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.widget.Toast;

import com.solbetor.util.PreferenceUtils;

import java.io.IOException;

class RemoveAccountCallback implements AccountManagerCallback<Boolean> {
    final LegalAccountAuthActivity activity;

    RemoveAccountCallback(LegalAccountAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(AccountManagerFuture<Boolean> future) {

        try {
            // Inside this callback the removal has already completed, so getResult() returns its
            // outcome or throws its error.
            if (future.getResult()) {
                Toast.makeText(activity, "Account rimosso", Toast.LENGTH_SHORT).show();
                PreferenceUtils.setBooleanPreference(
                        activity, "utente_sync", "utente_sign_up", false);
                activity.finish();
            } else {
                Toast.makeText(activity, "Operazione fallita", Toast.LENGTH_SHORT).show();
            }
        } catch (OperationCanceledException e) {
            Toast.makeText(activity, "Operazione fallita", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (AuthenticatorException e) {
            Toast.makeText(activity, "Operazione fallita", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (IOException e) {
            Toast.makeText(activity, "Operazione fallita", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
