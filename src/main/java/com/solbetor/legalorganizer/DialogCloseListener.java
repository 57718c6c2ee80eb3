/*
 * Closes the given AddItemFragment by calling its dismiss() when the view is clicked.
 */
package com.solbetor.legalorganizer;

import android.view.View;

class DialogCloseListener implements View.OnClickListener{

    final AddItemFragment dialog;


    DialogCloseListener(AddItemFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
       dialog.dismiss();
    }
}
