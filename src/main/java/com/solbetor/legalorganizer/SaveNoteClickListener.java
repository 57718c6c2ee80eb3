package com.solbetor.legalorganizer;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.solbetor.legalorganizer.model.Notes;

/**
 * Save button for NoteFragment. It inserts or updates the note row, then syncs or calls host.dismiss().
 */
class SaveNoteClickListener implements View.OnClickListener {
    final NoteFragment host;

    SaveNoteClickListener(NoteFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // noteRowId 0 means a new note.
        if (host.noteRowId == 0) {
            // Only save a new note when both title and content are filled in
            if (!host.titleEdit.getText().toString().equals("")
                    && (!host.contentEdit.getText().toString().equals(""))) {
                // Create new object to hold note values
                ContentValues values = new ContentValues();

                // Put in the values
                values.put("titolo", host.titleEdit.getText().toString());
                values.put("contenuto", host.contentEdit.getText().toString());
                values.put("id_fascicolo", host.praticaId);
                // String to hold Uri of the stored note
                Uri notePath = host.getActivity().getContentResolver()
                        .insert(Notes.CONTENT_URI, values);
                // Gets the row number of the stored note
                host.newNoteId = notePath.getLastPathSegment();
                if(host.getSigningUp())
                    host.showProgress(2, values);
                else
                    host.dismiss();

            }
        } else {
            // When editing, only title and content are written. The case file link is left as it
            // was.
            ContentValues values = new ContentValues();

            values.put("titolo", host.titleEdit.getText().toString());
            values.put("contenuto", host.contentEdit.getText().toString());

            //LEGGO WEB ID PER CONFRONTO
            Cursor cMemo = host.getActivity().getContentResolver().query(Notes.CONTENT_URI,
                    null, "_id = ?",
                    new String[]{Long.toString(host.noteRowId)},
                    null);
            // The note's server id goes into noteWebId for the update request. It is null for a note
            // never synced. If several rows match, the last one wins.
            while (cMemo.moveToNext()) {
                host.noteWebId = cMemo.getString(cMemo.getColumnIndex("web_id"));

            }
            cMemo.close();

            Uri updateUri = Uri.withAppendedPath(Notes.CONTENT_URI, Long.toString(host.noteRowId));
            host.getActivity().getContentResolver().update(updateUri, values, null, null);
            // Operation 3 means update.
            if(host.getSigningUp())
                host.showProgress(3, values);
            else
                host.dismiss();

        }
    }
}
