/*
 * On a tap it stores the row's _id in the fragment's selectedId and builds the matching Fascicolo
 * content URI. It then hands that URI to the fragment's host under "archivia" with action 20,
 * which PraticheFragmentActivity handles by setting the row's archivio column to 0.
 */
package com.solbetor.legalorganizer.pratiche;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.solbetor.legalorganizer.model.Fascicolo;

/**
 * Asks the fragment's host to take the pratica shown at the given position
 * out of the archive.
 */
class PraticheArchiveListener implements View.OnClickListener {
	final PraticheAdapter adapter;
	final int position;

	PraticheArchiveListener(PraticheAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.cursor.moveToPosition(position);
		adapter.fragment.selectedId = adapter.cursor.getLong(adapter.cursor
				.getColumnIndex("_id"));
		Uri uri = Uri.withAppendedPath(Fascicolo.CONTENT_URI,
				Long.toString(adapter.fragment.selectedId));
		adapter.fragment.args = new Bundle();
		adapter.fragment.args.putString("archivia", uri.toString());
		adapter.fragment.host.onResult(20, adapter.fragment.args);
	}
}
