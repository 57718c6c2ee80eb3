/*
 * Handles the archive icon on a pratiche row: the row's _id is read from the adapter's cursor,
 * appended to the fascicolo content URI, and passed to PraticheActivity through onResult with code
 * 19 under the "archivia" key.
 */
package com.solbetor.legalorganizer.pratiche;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.solbetor.legalorganizer.model.Fascicolo;

class ArchivePraticaClickListener implements View.OnClickListener {
    final PraticheActivityAdapter adapter;
    final int position;

    ArchivePraticaClickListener(PraticheActivityAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Repositioning is required because getView leaves the shared cursor on whichever row it
        // drew last.
        adapter.cursor.moveToPosition(position);

        long id = adapter.cursor.getLong(adapter.cursor.getColumnIndex("_id"));

        Log.i("ARCHIVIO", "click");

        Uri uri = Uri.withAppendedPath(Fascicolo.CONTENT_URI, Long.toString(id));
        adapter.activity.argsBundle = new Bundle();
        adapter.activity.argsBundle.putString("archivia", uri.toString());

        Log.i("ARCHIVIO", uri.toString());

        adapter.activity.onResult(19, adapter.activity.argsBundle);

    }
}
