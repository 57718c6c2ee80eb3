/*
 * Handles a row's delete icon. It reads the row's local id and web_id from the adapter's cursor
 * into ContattiMain, then asks ContattiMain to show the delete dialog.
 */
package com.solbetor.legalorganizer;

import android.view.View;

class DeleteContattoListener implements View.OnClickListener {
	final ContattiMainAdapter owner;
	final int position;

	DeleteContattoListener(ContattiMainAdapter owner, int position) {
		this.owner = owner;
		this.position = position;		
	}

	@Override
	public void onClick(View view) {
		// Taken again from getCursor, so a cursor swapped in since the row was drawn is the one
		// that gets read.
		owner.cursor = owner.getCursor();
		owner.cursor.moveToPosition(position);
		owner.main.selectedId = Integer.toString(owner.cursor
				.getInt(owner.cursor.getColumnIndex("_id")));
		owner.main.webId = owner.cursor
				.getString(owner.cursor
						.getColumnIndex("web_id"));
		owner.main.showDeleteDialog();
	}
}
