/*
 * Shows a titleless dialog where the user enters an account name to request a password reset. The
 * submit button starts disabled, and AccountNameWatcher enables it once text is present. A click
 * calls requestPasswordReset, which shows a progress dialog and starts RecoverPasswordTask. That
 * task later reads progressDialog and resultText from this fragment, so both must be set before it
 * finishes.
 */
package com.solbetor.legalorganizer.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solbetor.studiolegale.R;

public class RecoverPasswordFragment extends DialogFragment {
    ProgressDialog progressDialog;

    TextView resultText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recupero_password, null);

        resultText = (TextView) view.findViewById(R.id.result);

        Button submitButton = (Button) view.findViewById(R.id.submit);
        EditText accountNameText = (EditText) view.findViewById(R.id.accountName);
        accountNameText.addTextChangedListener(new AccountNameWatcher(this, submitButton));

        // Stays disabled until the watcher sees at least one character, so an empty account name
        // cannot be submitted by a click.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new RecoverSubmitListener(this, accountNameText));

        return view;
    }

    void requestPasswordReset(String accountName) {
        // Hides the previous outcome while a new request runs; the task makes the text visible
        // again when it finishes.
        resultText.setVisibility(View.GONE);

        progressDialog = ProgressDialog.show(getActivity(), "Richiesta in corso", "Attendere");
        new RecoverPasswordTask(this).execute(accountName);
    }
}
