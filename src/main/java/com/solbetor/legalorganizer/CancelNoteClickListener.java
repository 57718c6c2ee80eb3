package com.solbetor.legalorganizer;

import android.view.View;

/**
 * Cancel button. Nothing is written; it only calls host.dismiss().
 */
class CancelNoteClickListener implements View.OnClickListener {
    final NoteFragment host;

    CancelNoteClickListener(NoteFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.dismiss();
    }
}
