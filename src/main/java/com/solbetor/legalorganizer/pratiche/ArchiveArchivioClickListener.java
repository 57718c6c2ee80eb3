/*
 * Handles the archive icon on an archive-list row. It moves the adapter's shared cursor to the row
 * and stores the row's _id on the fragment as selectedRowId. It then appends that id to the
 * fascicolo content URI and sends the URI to the host ResultListener under "archivia" with result
 * code 19.
 */
package com.solbetor.legalorganizer.pratiche;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.solbetor.legalorganizer.model.Fascicolo;

class ArchiveArchivioClickListener implements View.OnClickListener {

    final ArchivioCursorAdapter adapter;
    final int position;

    ArchiveArchivioClickListener(ArchivioCursorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The cursor is shared by all rows, so it has to be repositioned on each click.
        adapter.cursor.moveToPosition(position);
        adapter.fragment.selectedRowId = adapter.cursor.getLong(adapter.cursor.getColumnIndex("_id"));

        Log.i("ARCHIVIO", "click");

        Uri uri = Uri.withAppendedPath(Fascicolo.CONTENT_URI, Long.toString(adapter.fragment.selectedRowId));
        adapter.fragment.argsBundle = new Bundle();
        adapter.fragment.argsBundle.putString("archivia", uri.toString());

        Log.i("ARCHIVIO", uri.toString());

        adapter.fragment.activity.onResult(19, adapter.fragment.argsBundle);
    }
}
