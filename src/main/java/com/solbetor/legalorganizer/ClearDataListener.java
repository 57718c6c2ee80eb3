/*
 * Deletes the app's local database when the dialog button is pressed, shows the result in a toast,
 * then reruns the activity's resume step to refresh the screen.
 */
package com.solbetor.legalorganizer;

import android.content.DialogInterface;
import android.widget.Toast;

class ClearDataListener implements DialogInterface.OnClickListener {
	final DataActivity activity;

	ClearDataListener(DataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// deleteDatabase returns false when nothing was removed, so in that case the toast reads
		// "Dati cancellati false".
		boolean deleted = activity.deleteDatabase("legalorganizer_db");
		Toast.makeText(activity.getApplicationContext(), "Dati cancellati " + deleted, Toast.LENGTH_SHORT).show();
		activity.onResume();
	}

}
