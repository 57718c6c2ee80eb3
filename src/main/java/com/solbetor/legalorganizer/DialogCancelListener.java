/*
 * Cancel-button handler for ImageOptionsDialogFragment: it calls onCancelled on the dialog's
 * listener and then dismisses the dialog.
 */
package com.solbetor.legalorganizer;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {

    final ImageOptionsDialogFragment owner;

    DialogCancelListener(ImageOptionsDialogFragment imageOptionsDialogFragment) {
        owner = imageOptionsDialogFragment;
    }

    @Override
    public void onClick(View v) {

        owner.listener.onCancelled();
        owner.dismiss();

    }
}
