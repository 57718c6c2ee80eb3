/*
 * Handles the delete icon on an archive row: it stores the position and _id on the fragment, puts
 * the row's content URI under "delete" and calls the host with code 3. The server id under
 * "web_id" and sync_flag true are added only when the row has a web_id and the
 * utente_sync/utente_sign_up boolean preference is true, its default being false.
 */
package com.solbetor.legalorganizer.pratiche;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.util.PreferenceUtils;

class DeleteArchivioClickListener implements View.OnClickListener {
    final ArchivioCursorAdapter adapter;
    final int position;

    DeleteArchivioClickListener(ArchivioCursorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.selectedPosition = position;
        adapter.cursor.moveToPosition(adapter.fragment.selectedPosition);
        adapter.fragment.selectedRowId = adapter.cursor.getLong(adapter.cursor
                .getColumnIndex("_id"));

        Uri uri = Uri.withAppendedPath(Fascicolo.CONTENT_URI,
                Long.toString(adapter.fragment.selectedRowId));
        String webId = adapter.cursor.getString(adapter.cursor
                .getColumnIndex("web_id"));
        adapter.fragment.argsBundle = new Bundle();
        adapter.fragment.argsBundle
                .putString("delete", uri.toString());

        // A row never stored on the server has a null web_id, so its bundle holds only the URI.
        if (webId != null
                && PreferenceUtils.getBooleanPreference(
                adapter.context,
                "utente_sync",
                "utente_sign_up", false)) {
            adapter.fragment.argsBundle.putString("web_id", webId);
            adapter.fragment.argsBundle.putBoolean("sync_flag", true);
        }
        adapter.fragment.activity.onResult(
                3, adapter.fragment.argsBundle);
    }
}
