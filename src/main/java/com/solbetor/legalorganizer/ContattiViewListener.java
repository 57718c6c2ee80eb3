/*
 * Opens NewContactFragment for the contact at a fixed list position. Outside a pratica, the
 * contact id and category come straight from the adapter's cursor. Inside one, the contact is
 * looked up in Contatti by category and name. Both paths leave the id and category in the owner's
 * fields, which then become the form's arguments.
 */
package com.solbetor.legalorganizer;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.solbetor.legalorganizer.model.Contatti;

class ContattiViewListener implements View.OnClickListener {
	final int position;
	final ContattiAdapter owner;

	ContattiViewListener(ContattiAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (owner.owner.idPratica == 0) {

			owner.cursor.moveToPosition(position);
			owner.owner.contactId = Integer.toString(owner.cursor.getInt(owner.cursor.getColumnIndex("_id")));
			owner.owner.contactCategory = owner.cursor.getInt(owner.cursor.getColumnIndex("categoria"));
		} else {
			owner.cursor = (Cursor) owner.getItem(position);
			owner.owner.contactCategory = owner.cursor.getInt(owner.cursor.getColumnIndex("categoria"));
			String name = owner.cursor.getString(owner.cursor.getColumnIndex("nome"));

			Cursor cursor2 = owner.owner.getActivity().getContentResolver()
					.query(Contatti.CONTENT_URI,
							new String[] { "_id" },
							"categoria = ? AND nome = ?",
							new String[] {
									Integer.toString(owner.owner.contactCategory), name },
							null);

			// If several contacts share the category and name, the last match's id is kept.
			while (cursor2.moveToNext()) {
				owner.owner.contactId = cursor2.getString(cursor2
						.getColumnIndex("_id"));
			}
			cursor2.close();
		}

		NewContactFragment dialog = new NewContactFragment();
		owner.owner.arguments = new Bundle();
		owner.owner.arguments.putInt("categoriaID", owner.owner.contactCategory);
		// contactId is held as a string, so it is parsed back to a long for the form.
		owner.owner.arguments.putLong("contact_id", Long.parseLong(owner.owner.contactId));
		dialog.setArguments(owner.owner.arguments);
		dialog.show(owner.owner.getFragmentManager(), "new_contatto");
	}
}
