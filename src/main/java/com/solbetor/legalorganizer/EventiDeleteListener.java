/*
 * Builds a delete request for the event at a fixed list position and passes it to the events
 * fragment's navigator with result code 3. It stores the row's _id and id_calendar in the fragment
 * and puts the event's content URI under "delete". It adds sync data and a calendar-event URI when
 * they apply.
 */
package com.solbetor.legalorganizer;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;

import com.solbetor.legalorganizer.model.Eventi;

class EventiDeleteListener implements View.OnClickListener{

	final EventiListAdapter adapter;
	final int position;
	
	EventiDeleteListener(EventiListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.cursor.moveToPosition(position);
		adapter.fragment.eventId = adapter.cursor.getLong(adapter.cursor.getColumnIndex("_id"));
		adapter.fragment.calendarId = adapter.cursor.getLong(adapter.cursor.getColumnIndex("id_calendar"));
		String webId = adapter.cursor.getString(adapter.cursor.getColumnIndex("web_id"));
		Uri eventUri = Uri.withAppendedPath(Eventi.CONTENT_URI, Long.toString(adapter.fragment.eventId));
		adapter.fragment.extras= new Bundle();
		adapter.fragment.extras.putString("delete", eventUri.toString());
		// Unlike the income delete, sync_flag is set whenever the row has a web id, without
		// checking the sign-up setting.
		if(webId != null){
			adapter.fragment.extras.putBoolean("sync_flag", true);
			adapter.fragment.extras.putString("web_id", webId);
		}
		// CalendarContract exists only from API 14, the first level above HONEYCOMB_MR2, so older
		// devices get no calendar URI.
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB_MR2){
			Uri calUri = Uri.withAppendedPath(CalendarContract.Events.CONTENT_URI, Long.toString(adapter.fragment.calendarId));
			adapter.fragment.extras.putString("deleteCalendar", calUri.toString());
		}
		adapter.fragment.navigator.onResult(3, adapter.fragment.extras);
	}

}
