/*
 * Handles taps on month-view rows by moving the adapter's cursor to the tapped position; it reads
 * no columns and sends no result.
 */
package com.solbetor.legalorganizer;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class EventiMonthItemClickListener implements AdapterView.OnItemClickListener{

	final EventiMonthFragment fragment;
	
	
	EventiMonthItemClickListener(EventiMonthFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor cursor = ((EventiMonthAdapter) parent.getAdapter()).getCursor();
		cursor.moveToPosition(position);
	}

}
