package com.solbetor.legalorganizer;

import android.view.View;

class VisualizzaClickListener implements View.OnClickListener {

    final ImageOptionsDialogFragment owner;

    VisualizzaClickListener(ImageOptionsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The host is notified through onFinished before the fragment's dismiss() call.
        owner.listener.onFinished();
        owner.dismiss();
    }
}
