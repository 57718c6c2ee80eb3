/*
 * Starts WebActivity with the note's url under the "codice_url" extra. The button is made visible
 * only when url is non-null.
 */
package com.solbetor.legalorganizer;

import android.content.Intent;
import android.view.View;

class OpenWebClickListener implements View.OnClickListener {
    final NoteFragment host;

    OpenWebClickListener(NoteFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Intent webIntent = new Intent(host.getActivity(), WebActivity.class);
        webIntent.putExtra("codice_url", host.url);
        host.startActivity(webIntent);
    }
}
