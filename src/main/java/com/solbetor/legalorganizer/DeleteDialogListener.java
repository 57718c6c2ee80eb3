/*
 * Maps the three-item delete dialog to callback calls. Index 0 deletes locally, 1 deletes and
 * syncs, 2 closes the dialog, and any other index is ignored.
 */
package com.solbetor.legalorganizer;

import android.content.DialogInterface;

class DeleteDialogListener implements DialogInterface.OnClickListener {
	final DeleteDialogFragment owner;

	DeleteDialogListener(DeleteDialogFragment owner) {
		this.owner = owner;		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:// cancella locale
			owner.callback
					.onDeleteConfirmed(false);
			break;
		case 1:// cancella e sincronizza
			owner.callback
					.onDeleteConfirmed(true);
			break;
		case 2:// annulla
			owner.dismiss();
			break;
		default:
			break;
		}		
	}
}
