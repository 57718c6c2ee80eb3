/*
 * Sends the text typed in the rename field to the host through listener.onMessage, then dismisses
 * the dialog; the EditText comes from ImageOptionsDialogFragment.
 */
package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.EditText;

class RenameClickListener implements View.OnClickListener {

    final ImageOptionsDialogFragment fragment;
    final EditText text;
    RenameClickListener(ImageOptionsDialogFragment fragment, EditText filename) {
        this.fragment = fragment;
        this.text = filename;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onMessage(text.getText().toString());
        fragment.dismiss();
    }
}
