/*
 * Turns a tap on a row's archive button into a request to the owning activity. It reads the row's
 * _id, builds the item's content URI, stores it under "archivia" in the owner's arguments and
 * calls onResult with action 20.
 */
package com.solbetor.legalorganizer.pratiche;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.solbetor.legalorganizer.model.Fascicolo;

/**
 * Asks the owning activity to take the pratica shown at the given position
 * out of the archive.
 */
class ArchivioArchiveListener implements View.OnClickListener {
	final ArchivioAdapter adapter;
	final int position;

	ArchivioArchiveListener(ArchivioAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The cursor is shared with the adapter and other listeners and may rest on any row, so it
		// is moved to this row before the id is read.
		adapter.cursor.moveToPosition(position);
		long selectedId = adapter.cursor.getLong(adapter.cursor
				.getColumnIndex("_id"));
		Log.i("ARCHIVIO", "click");
		// For example, _id 7 yields Fascicolo.CONTENT_URI with "/7" appended.
		Uri uri = Uri.withAppendedPath(Fascicolo.CONTENT_URI,
				Long.toString(selectedId));
		adapter.owner.arguments = new Bundle();
		adapter.owner.arguments.putString("archivia", uri.toString());
		Log.i("ARCHIVIO", uri.toString());
		adapter.owner.onResult(20, adapter.owner.arguments);
	}
}
