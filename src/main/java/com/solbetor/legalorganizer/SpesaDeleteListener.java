/*
 * Handles the delete icon of a spesa row. It puts the row's content URI into a bundle under delete
 * and passes it to the host with code 3; the host performs the deletion itself.
 */
package com.solbetor.legalorganizer;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.solbetor.legalorganizer.model.Spese;
import com.solbetor.util.PreferenceUtils;

class SpesaDeleteListener implements View.OnClickListener{
    final SpeseAdapter speseAdapter;
    final int position;

    SpesaDeleteListener(SpeseAdapter speseAdapter, int position) {
        this.speseAdapter = speseAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        speseAdapter.cursor.moveToPosition(position);
        long spesaId = speseAdapter.cursor.getLong(speseAdapter.cursor.getColumnIndex("_id"));
        speseAdapter.fragment.spesaWebId = speseAdapter.cursor.getString(speseAdapter.cursor.getColumnIndex("web_id"));
        Uri spesaUri = Uri.withAppendedPath(Spese.CONTENT_URI, Long.toString(spesaId));
        speseAdapter.fragment.args = new Bundle();
        // With no remote id, or with the preference false or missing, the bundle carries only the
        // local URI and no sync_flag.
        if (speseAdapter.fragment.spesaWebId != null) {
            //the remote copy is deleted too if the user is signed up
            if (PreferenceUtils.getBooleanPreference(speseAdapter.context, "utente_sync", "utente_sign_up", false)) {
                speseAdapter.fragment.args.putString("web_id", speseAdapter.fragment.spesaWebId);
                speseAdapter.fragment.args.putBoolean("sync_flag", true);
            }
        }
        // For row id 42 the value is the Spese content URI with /42 appended.
        speseAdapter.fragment.args.putString("delete", spesaUri.toString());
        speseAdapter.fragment.host.onResult(3, speseAdapter.fragment.args);
    }
}
