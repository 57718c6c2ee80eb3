/*
 * Builds a delete request for the contact row at a fixed list position and hands it to the owner's
 * callbacks with result code 3; it deletes nothing itself. Outside a pratica (idPratica 0), the
 * request targets the contact itself. Inside one, it targets the Relazione row that links that
 * contact to the pratica, found through the contact's category and name. Each click overwrites the
 * adapter's cursor and the owner's contactId and arguments fields.
 */
package com.solbetor.legalorganizer;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.solbetor.legalorganizer.model.Contatti;
import com.solbetor.legalorganizer.model.Relazione;

class ContattiDeleteListener implements View.OnClickListener {

    final ContattiAdapter adapter;
    final int position;

    ContattiDeleteListener(ContattiAdapter contattiAdapter, int pos) {
        adapter = contattiAdapter;
        position = pos;
    }

    @Override
    public void onClick(View view) {

        // idPratica 0 means the list is not tied to a pratica, so the target is the Contatti row
        // itself.
        if (adapter.owner.idPratica == 0) {
            adapter.cursor = adapter.getCursor();
            adapter.cursor.moveToPosition(position);

            adapter.owner.contactId = Integer.toString(adapter.cursor.getInt(
                    adapter.cursor.getColumnIndex("_id")));
            String contactWebId = adapter.cursor.getString(adapter.cursor.getColumnIndex("web_id"));
            Uri uri = Uri.withAppendedPath(Contatti.CONTENT_URI, adapter.owner.contactId);

            adapter.owner.arguments = new Bundle();
            adapter.owner.arguments.putString("delete", uri.toString());
            adapter.owner.arguments.putString("web_id", contactWebId);
            // No sync_flag is set on this path, so the receiver gets only the delete URI and the
            // web id.
            adapter.owner.callbacks.onResult(3, adapter.owner.arguments);

        } else {

            // On this path the contact id is not read from the row; it is looked up below by
            // category and name.
            adapter.cursor = (Cursor) adapter.getItem(position);

            int categoria = adapter.cursor.getInt(adapter.cursor.getColumnIndex("categoria"));
            String nome = adapter.cursor.getString(adapter.cursor.
                    getColumnIndex("nome"));
            Cursor contatti = adapter.owner.getActivity().getContentResolver().query
                    (Contatti.CONTENT_URI, new String[] {"_id", "web_id"}, "categoria = ? AND nome = ?",
                            new String[] {Integer.toString(categoria), nome}, null);

            String contactWebId = null;

            // With several matches the last one wins: two contacts named "Rossi" in category 2
            // leave the second one's _id and web_id.
            while (contatti.moveToNext()) {
                adapter.owner.contactId = contatti.getString(
                        contatti.getColumnIndex("_id"));
                contactWebId = contatti.getString(contatti.getColumnIndex("web_id"));

            }
            contatti.close();

            Cursor relazioni = adapter.owner.getActivity().getContentResolver().query(
                    Relazione.CONTENT_URI, new String[] {"_id"},
                    "id_contatto = ? AND id_fascicolo = ?", new String[] {adapter.owner.contactId,
                            Integer.toString(adapter.owner.idPratica)}, null);

            // Stays 0 when no link row matches, which gives a URI ending in "/0".
            long deleteId = 0;

            while (relazioni.moveToNext()) {

                deleteId = relazioni.getLong(
                        relazioni.getColumnIndex("_id"));

            }
            relazioni.close();

            Uri uri = Uri.withAppendedPath(Relazione.CONTENT_URI,
                    Long.toString(deleteId));

            adapter.owner.arguments = new Bundle();
            adapter.owner.arguments.putString("delete", uri.toString());
            adapter.owner.arguments.putString("web_id", contactWebId);
            // sync_flag is true only when sign-up is on and the contact has a web id.
            adapter.owner.arguments.putBoolean("sync_flag", adapter.owner.getSigningUp() &&
                    contactWebId != null);

            adapter.owner.callbacks.onResult(3, adapter.owner.arguments);

        }

    }
}
