/*
 * Calls the password-recovery API in the background. Back on the main thread, it dismisses the
 * fragment's progress dialog and writes the outcome into the fragment's result text.
 */
package com.solbetor.legalorganizer.account;

import android.os.AsyncTask;
import android.view.View;

class RecoverPasswordTask
        extends AsyncTask<String, Void, Boolean> {
    final RecoverPasswordFragment fragment;

    RecoverPasswordTask(RecoverPasswordFragment fragment) {
        this.fragment = fragment;
    }

    protected Boolean performRequestReset(String... args) {
        try {
            String accountName = args[0];

            if (AccountApiHolder.api.recoverPassword(accountName)) {
                return true;
            }

        } catch (Exception e) {
            // An exception and a false API answer both end as false, so the UI shows the same
            // retry message for either.
            e.printStackTrace();
            return false;
        }

        return false;
    }

    @Override
    protected Boolean doInBackground(String... args) {
        return performRequestReset(args);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    protected void showResult(Boolean result) {
        fragment.progressDialog.dismiss();

        if (result) {
            fragment.resultText.setText(
                    "Operazione riuscita. Controllare la casella email");

            // On success the dialog closes right after the text is set; on failure it stays open
            // and shows the retry message.
            fragment.dismiss();

        } else {
            fragment.resultText.setText(
                    "Operazione non riuscita. Riprovare");
        }

        fragment.resultText.setVisibility(View.VISIBLE);
    }
}
