/*
 * Handles the two-item delete dialog. Index 0 confirms a local-only deletion through the callback,
 * index 1 dismisses the dialog, and any other index is ignored.
 */
package com.solbetor.legalorganizer;

import android.content.DialogInterface;

class DeleteDialogSimpleListener implements DialogInterface.OnClickListener {
	final DeleteDialogFragment owner;

	DeleteDialogSimpleListener(DeleteDialogFragment owner) {
		this.owner = owner;		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:// cancella locale
			owner.callback
					.onDeleteConfirmed(false);
			break;
		case 1:// annulla
			owner.dismiss();
			break;
		default:
			break;
		}		
	}
}
