package com.solbetor.legalorganizer;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;

import com.solbetor.legalorganizer.model.Entrate;

/**
 * Flips the completed flag of the income row at a fixed list position, and pushes the change to
 * the server when sync applies.
 */
class EntrataCompletedListener implements View.OnClickListener{

	final EntrateAdapter adapter;
	final int position;
	
	EntrataCompletedListener(EntrateAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// The flag is re-read here rather than taken from fragment.completed, which holds
		// whichever row was drawn last.
		adapter.cursor.moveToPosition(position);
		adapter.fragment.completed = adapter.cursor.getInt(adapter.cursor.getColumnIndex("completed"));
		Long entrataId = adapter.cursor.getLong(adapter.cursor.getColumnIndex("_id"));
		adapter.fragment.entrataWebId = adapter.cursor.getString(adapter.cursor.getColumnIndex("web_id"));
		Uri entrateUri = Uri.withAppendedPath(Entrate.CONTENT_URI, Long.toString(entrataId));
		ContentValues values = new ContentValues();
		// 0 becomes 1 and 1 becomes 0; any other value is written back unchanged.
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
		adapter.fragment.getActivity().getContentResolver().update(entrateUri,values, null, null);
		// Sync needs the signing-up flag and both web ids; otherwise only the local row changes.
		if(adapter.fragment.getSigningUp()){
			if(adapter.fragment.webId!=null && adapter.fragment.entrataWebId!=null){
				adapter.fragment.showProgress(3, values);
			}
		}
	}

}
