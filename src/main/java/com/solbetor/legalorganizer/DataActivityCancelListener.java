/*
 * Dialog button handler that only cancels the dialog and takes no other action, leaving the stored
 * data untouched.
 */
package com.solbetor.legalorganizer;

import android.content.DialogInterface;

class DataActivityCancelListener implements
		DialogInterface.OnClickListener {
	final DataActivity activity;

	DataActivityCancelListener(DataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
