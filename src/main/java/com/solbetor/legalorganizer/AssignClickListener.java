/*
 * Handles the assign button: sends the fragment's selectedId as a decimal string to the host's
 * onError callback, then dismisses the dialog.
 */
package com.solbetor.legalorganizer;

import android.view.View;

class AssignClickListener implements View.OnClickListener {

    final ImageOptionsDialogFragment owner;

    AssignClickListener(ImageOptionsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String id = Integer.toString(owner.selectedId);
        owner.listener.onError(id);
        owner.dismiss();
    }
}
