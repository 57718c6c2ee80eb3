/*
 * Runs a login off the main thread. onPreExecute shows a progress dialog, and doInBackground calls
 * the account API and packs the outcome into an Intent's extras. onPostExecute dismisses the
 * dialog, then either shows a failure toast or hands the intent to the activity's finishLogin.
 * Success and failure are told apart only by whether the ERR_MSG extra is present.
 */
package com.solbetor.legalorganizer.account;

import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

class LoginTask
        extends AsyncTask<String, Void, Intent> {
    ProgressDialog progressDialog;
    final String username;
    final String password;
    final String accountType;
    final LegalAccountAuthActivity activity;

    LoginTask(LegalAccountAuthActivity authActivity, String username, String password, String accountType) {

        this.activity = authActivity;
        this.username = username;
        this.password = password;
        this.accountType = accountType;
    }

    protected Intent performLogin(String... args) {
        Log.d("Legal Organizer", LegalAccountAuthActivity.CLASS_NAME +
                "> Started authenticating");

        Bundle resBundle = new Bundle();

        AccountManager am = AccountManager.get(activity
                .getApplicationContext());
        // When no account of this type exists yet, the result is flagged as adding a new account.
        if (am.getAccountsByType("com.legalorganizer.sync").length == 0) {
            resBundle.putBoolean("IS_ADDING_ACCOUNT", true);
        }

        try {

            // Any exception from the API call becomes an error result instead of escaping the
            // background thread.
            String token = AccountApiHolder.api.login(username, password, activity.authType);

            resBundle.putString(AccountManager.KEY_ACCOUNT_NAME, username);
            resBundle.putString(AccountManager.KEY_ACCOUNT_TYPE,
                    accountType);
            resBundle.putString(AccountManager.KEY_AUTHTOKEN,
                    token);
            // The password travels in the result extras so that finishLogin receives it with the
            // token.
            resBundle.putString("USER_PASS", password);

        } catch (Exception e) {

            // getMessage() may be null, but the key is still stored, so hasExtra("ERR_MSG") is
            // true and the failure branch is taken either way.
            resBundle.putString("ERR_MSG", e.getMessage());
        }

        Intent intent = new Intent();
        intent.putExtras(resBundle);
        return intent;
    }

    @Override
    protected Intent doInBackground(String... args) {
        return performLogin(args);
    }

    @Override
    protected void onPostExecute(Intent intent) {
        onLoginResult(intent);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "Operazione in corso", "Attendere");
    }

    protected void onLoginResult(Intent intent) {
        // progressDialog was set in onPreExecute, which runs on the main thread before this
        // method.
        progressDialog.dismiss();
        if (intent.hasExtra("ERR_MSG")) {
            // error happened
            Toast.makeText(activity.getBaseContext(),
                    "Login fallita: riprovare", Toast.LENGTH_SHORT).show();
        } else {
            activity.finishLogin(intent);
        }
    }
}
