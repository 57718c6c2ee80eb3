package com.solbetor.legalorganizer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.solbetor.studiolegale.R;

/**
 * Handle Terms of Service dialog and
 * User's choice(accepting or declining them);
 */
public class TermsDialogFragment extends DialogFragment {

    /**
     * Accepting stores the choice in the "user_conditions" preferences; declining ends the
     * process, so there is no third path.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //Use the Builder class for construct the AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("TERMINI D'USO");
        builder.setMessage(R.string.disclaimer)
                .setCancelable(false)
                .setPositiveButton("Acconsento", new TermsAcceptListener(this))
                .setNegativeButton("Non acconsento", new TermsRejectListener(this));
        return builder.create();
    }
}
