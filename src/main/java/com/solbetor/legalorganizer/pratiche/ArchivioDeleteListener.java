/*
 * Turns a tap on a row's delete button into a delete request. After the shared cursor is moved to
 * the stored position, the row's _id is appended to Fascicolo.CONTENT_URI. The result is put under
 * "delete" in the owner's arguments, and onResult is then called with action 3.
 */
package com.solbetor.legalorganizer.pratiche;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.solbetor.legalorganizer.model.Fascicolo;

/**
 * Asks the owning activity to delete the pratica shown at the given position.
 */
class ArchivioDeleteListener implements View.OnClickListener {
	final ArchivioAdapter adapter;
	final int position;

	ArchivioDeleteListener(ArchivioAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.cursor.moveToPosition(position);
		long selectedId = adapter.cursor.getLong(adapter.cursor
				.getColumnIndex("_id"));
		Uri uri = Uri.withAppendedPath(Fascicolo.CONTENT_URI,
				Long.toString(selectedId));
		adapter.owner.arguments = new Bundle();
		adapter.owner.arguments.putString("delete", uri.toString());
		adapter.owner.onResult(3, adapter.owner.arguments);
	}
}
