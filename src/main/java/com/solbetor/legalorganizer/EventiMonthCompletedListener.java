/*
 * Toggles the completed flag of the month-view event at a fixed position and writes it to the
 * provider, with no server sync. It moves the adapter's cursor to that position, flips 0 to 1 and
 * 1 to 0, and leaves any other value as it is. It then updates the row through its _id URI.
 */
package com.solbetor.legalorganizer;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;

import com.solbetor.legalorganizer.model.Eventi;

class EventiMonthCompletedListener implements View.OnClickListener{
	final EventiMonthAdapter adapter;
	final int position;
	
	EventiMonthCompletedListener(EventiMonthAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.cursor.moveToPosition(position);
		adapter.completed = adapter.cursor.getInt(adapter.cursor.getColumnIndex("completed"));
		long eventId = adapter.cursor.getLong(adapter.cursor.getColumnIndex("_id"));
		Uri eventUri= Uri.withAppendedPath(Eventi.CONTENT_URI, Long.toString(eventId));
		ContentValues values = new ContentValues();
		switch (adapter.completed) {
		case 0:
			adapter.completed = 1;
			break;
		case 1:
			adapter.completed = 0;
			break;
		default:
			break;
		}
		values.put("completed", adapter.completed);
		adapter.fragment.getActivity().getContentResolver().update(eventUri,values, null, null);
	}

}
