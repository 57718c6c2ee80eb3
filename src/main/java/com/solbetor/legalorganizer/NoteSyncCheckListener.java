/*
 * Copies the sync checkbox state into NoteFragment's signing-up flag. SaveNoteClickListener reads
 * that flag to choose between syncing and a plain dismiss.
 */
package com.solbetor.legalorganizer;

import android.widget.CompoundButton;

class NoteSyncCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NoteFragment host;

    NoteSyncCheckListener(NoteFragment host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        host.setSigningUp(isChecked);
    }
}
