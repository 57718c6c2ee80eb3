/*
 * Ends the EventFormFragment on click; nothing is written to the event table or the device
 * calendar on this path.
 */
package com.solbetor.legalorganizer;

import android.view.View;

/**
 * Close button. It only calls host.dismiss().
 */
class ClosePanelClickListener implements View.OnClickListener {
    final EventFormFragment host;

    ClosePanelClickListener(EventFormFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.dismiss();

    }
}
