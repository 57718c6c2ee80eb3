/*
 * Handles a row's view icon. It records the row's id and category on ContattiMain, then opens the
 * contact screen with both values in a bundle.
 */
package com.solbetor.legalorganizer;

import android.os.Bundle;
import android.view.View;

class ViewContattoListener implements View.OnClickListener {
	final ContattiMainAdapter owner;
	final int position;

	ViewContattoListener(ContattiMainAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Uses the cursor field that getView last set, rather than calling getCursor.
		owner.cursor.moveToPosition(position);
		owner.main.selectedId = Integer.toString(owner.cursor
				.getInt(owner.cursor.getColumnIndex("_id")));
		owner.main.contactCategory = owner.cursor
				.getInt(owner.cursor.getColumnIndex("categoria"));
		Bundle data = new Bundle();
		data.putInt("categoriaID",
				owner.main.contactCategory);
		// selectedId is kept as text, so it is parsed back: an _id of 42 becomes "42" and then
		// 42L.
		data.putLong("contact_id", Long.parseLong(owner.main.selectedId));
		owner.main.openNewContatto(data);
	}
}
