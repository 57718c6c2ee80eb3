/*
 * Copies the sync checkbox state into the event form's signing-up flag. SaveEventClickListener
 * checks that flag to either sync or just dismiss.
 */
package com.solbetor.legalorganizer;

import android.widget.CompoundButton;

class EventFormSyncCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EventFormFragment host;

    EventFormSyncCheckListener(EventFormFragment host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        host.setSigningUp(isChecked);
    }
}
