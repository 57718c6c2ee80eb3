/*
 * Records the tapped row in the fragment's selectedPosition and selectedId. It turns that id into
 * a Fascicolo content URI and passes it under "delete" to the fragment's host with action 3.
 */
package com.solbetor.legalorganizer.pratiche;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.solbetor.legalorganizer.model.Fascicolo;

/**
 * Asks the fragment's host to delete the pratica shown at the given position.
 */
class PraticheDeleteListener implements View.OnClickListener {
	final PraticheAdapter adapter;
	final int position;

	PraticheDeleteListener(PraticheAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.selectedPosition = position;	
		// The cursor is shared with the adapter and the other listeners, so it is repositioned on
		// every tap before the id is read.
		adapter.cursor.moveToPosition(adapter.fragment.selectedPosition);
		adapter.fragment.selectedId = adapter.cursor.getLong(adapter.cursor
				.getColumnIndex("_id"));
		Uri uri = Uri.withAppendedPath(Fascicolo.CONTENT_URI,
				Long.toString(adapter.fragment.selectedId));
		adapter.fragment.args = new Bundle();
		adapter.fragment.args.putString("delete", uri.toString());
		adapter.fragment.host.onResult(3, adapter.fragment.args);
	}
}
