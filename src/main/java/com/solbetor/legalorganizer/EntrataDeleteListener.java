/*
 * Builds a delete request for the income row at a fixed list position and hands it to the
 * fragment's result listener with code 3. The bundle always carries the row's content URI under
 * "delete". It gets web_id and sync_flag only when the row has a web id and the saved sign-up
 * preference is true.
 */
package com.solbetor.legalorganizer;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.solbetor.legalorganizer.model.Entrate;
import com.solbetor.util.PreferenceUtils;

class EntrataDeleteListener implements View.OnClickListener{

	final EntrateAdapter adapter;
	final int position;
	
	EntrataDeleteListener(EntrateAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		adapter.cursor.moveToPosition(position);
		long entrataId = adapter.cursor.getLong(adapter.cursor.getColumnIndex("_id"));
		adapter.fragment.entrataWebId = adapter.cursor.getString(adapter.cursor.getColumnIndex("web_id"));
		Uri entrateUri = Uri.withAppendedPath(Entrate.CONTENT_URI, Long.toString(entrataId));
		adapter.fragment.args = new Bundle();
		adapter.fragment.args.putString("delete", entrateUri.toString());
		if(adapter.fragment.entrataWebId != null){
			// Sign-up is read from the saved preference, defaulting to false, rather than from the
			// fragment's own setting.
			boolean signingUp = PreferenceUtils.getBooleanPreference(adapter.context, "utente_sync", "utente_sign_up", false);
			if(signingUp){
				adapter.fragment.args.putString("web_id", adapter.fragment.entrataWebId);
				adapter.fragment.args.putBoolean("sync_flag", true);
			}
		}
		adapter.fragment.listener.onResult(3, adapter.fragment.args);
	}

}
