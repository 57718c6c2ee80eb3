/*
 * On a note row's delete tap, builds a Bundle holding the note's content URI under "delete". It
 * reports that Bundle to the owning fragment's host with onResult code 3.
 */
package com.solbetor.legalorganizer;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.solbetor.legalorganizer.model.Notes;
import com.solbetor.util.PreferenceUtils;

class DeleteNoteClickListener implements View.OnClickListener {

	final NotesCursorAdapter adapter;
	final int position;

	DeleteNoteClickListener( final NotesCursorAdapter adapter, final int position ) {
		this.adapter = adapter;
		this.position = position;
	}
	public void onClick(View v) {
		// Moves the adapter's shared cursor to this row; the _id read next also becomes the
		// owner's selectedRowId.
		adapter.cursor.moveToPosition(position);
		adapter.owner.selectedRowId = adapter.cursor.getLong(adapter.cursor.getColumnIndex("_id"));
		String webId = adapter.cursor.getString(adapter.cursor.getColumnIndex("web_id"));
		Uri note = Uri.withAppendedPath(Notes.CONTENT_URI, Long.toString(adapter.owner.selectedRowId));
		adapter.owner.pendingArgs = new Bundle();
		// web_id and sync_flag are added only when the note has a web_id and the utente_sign_up
		// preference is true. Otherwise the Bundle carries the URI alone.
		if(webId != null) {
			boolean signedUp = PreferenceUtils.getBooleanPreference( adapter.context, "utente_sync", "utente_sign_up", false );
			if(signedUp) {
				adapter.owner.pendingArgs.putString("web_id", webId);
				adapter.owner.pendingArgs.putBoolean("sync_flag", true);
			}
		}
		adapter.owner.pendingArgs.putString("delete", note.toString());
		adapter.owner.callbacks.onResult(3, adapter.owner.pendingArgs );
	}
}
