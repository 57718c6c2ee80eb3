package com.solbetor.legalorganizer;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;

import com.solbetor.legalorganizer.model.Eventi;

/**
 * Toggles one event's completed flag locally and, when sync applies, sends the change to the
 * server.
 */
class EventiCompletedListener implements View.OnClickListener{

	final EventiListAdapter adapter;
	final int position;
	
	EventiCompletedListener(EventiListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.cursor.moveToPosition(position);
		adapter.fragment.completed = adapter.cursor.getInt(adapter.cursor.getColumnIndex("completed"));
		// eventId and eventWebId are stored on the fragment because showProgress builds its
		// request path from eventWebId.
		adapter.fragment.eventId = adapter.cursor.getLong(adapter.cursor.getColumnIndex("_id"));
		adapter.fragment.eventWebId = adapter.cursor.getString(adapter.cursor.getColumnIndex("web_id"));
		Uri eventUri= Uri.withAppendedPath(Eventi.CONTENT_URI, Long.toString(adapter.fragment.eventId));
		ContentValues values = new ContentValues();
		// 0 and 1 swap; other values are written back unchanged.
		switch (adapter.fragment.completed) {
		case 0:
			adapter.fragment.completed = 1;
			break;
		case 1:
			adapter.fragment.completed = 0;
			break;
		default:
			break;
		}
		values.put("completed", adapter.fragment.completed);
		adapter.fragment.getActivity().getContentResolver().update(eventUri,values, null, null);
		// Sync runs only when the practice and the event have web ids and signing up is on; an
		// event not yet on the server has no path to update.
		if(adapter.fragment.webId!=null && adapter.fragment.eventWebId!=null){
			if(adapter.fragment.getSigningUp())
				adapter.fragment.showProgress(3, values);
		}
	}

}
