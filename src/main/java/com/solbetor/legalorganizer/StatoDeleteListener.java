/*
 * Click handler for the delete icon on a state row. It moves the adapter's cursor back to its own
 * row and stores the row's _id, calendar event id and web_id on the fragment. It then sends the
 * fragment's callback code 3 with a Bundle that holds the delete URI and a calendar event URI. The
 * Bundle also holds sync data when the row has a web_id and sign-up is set.
 */
package com.solbetor.legalorganizer;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;

import com.solbetor.legalorganizer.model.StatoPratica;
import com.solbetor.util.PreferenceUtils;

class StatoDeleteListener implements View.OnClickListener {

	final StatoCursorAdapter adapter;
	final int position;

	StatoDeleteListener(StatoCursorAdapter adapter, int position) {

		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		adapter.cursor.moveToPosition(position);
		adapter.fragment.statoId = adapter.cursor.getLong(adapter.cursor
				.getColumnIndex("_id"));
		adapter.fragment.calendarEventId = adapter.cursor
				.getLong(adapter.cursor
						.getColumnIndex("id_calendar_stato"));
		adapter.fragment.statoWebId = adapter.cursor.getString(adapter.cursor
				.getColumnIndex("web_id"));
		Uri uriDelete = Uri.withAppendedPath(StatoPratica.CONTENT_URI,
				Long.toString(adapter.fragment.statoId));
		adapter.fragment.extras = new Bundle();
		if (adapter.fragment.statoWebId != null
				&& PreferenceUtils.getBooleanPreference(adapter.context,
						"utente_sync", "utente_sign_up", false)) {
			adapter.fragment.extras.putString("web_id",
					adapter.fragment.statoWebId);
			adapter.fragment.extras.putBoolean("sync_flag", true);
		}
		adapter.fragment.extras.putString("delete", uriDelete.toString());
		// CalendarContract exists only on API 14 and later, above HONEYCOMB_MR2, so older devices
		// get no deleteCalendar entry.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			Uri deleteCalendarUri = Uri.withAppendedPath(
					CalendarContract.Events.CONTENT_URI,
					Long.toString(adapter.fragment.calendarEventId));
			adapter.fragment.extras.putString("deleteCalendar",
					deleteCalendarUri.toString());
		}
		adapter.fragment.callback.onResult(3, adapter.fragment.extras);

	}

}
