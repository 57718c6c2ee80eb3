/*
 * Click handler for the delete icon on a category or state row. It moves the adapter's cursor to
 * its own row and stores that row's id and web_id on the fragment. It then builds a result Bundle
 * holding the delete URI. When the row has a web_id and the "utente_sign_up" preference in
 * "utente_sync" is true, it also adds sync data. The Bundle goes to the fragment's callbacks with
 * code 3.
 */
package com.solbetor.legalorganizer;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.solbetor.legalorganizer.model.Categoria;
import com.solbetor.util.PreferenceUtils;

class CategoriaStatoDeleteListener implements View.OnClickListener {

	final CategoriaStatoAdapter adapter;
	final int position;

	CategoriaStatoDeleteListener(CategoriaStatoAdapter adapter, int position) {

		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		Uri uri = null;
		// Needed because getView leaves the shared cursor on whichever row was drawn last.
		adapter.cursor.moveToPosition(position);
		adapter.fragment.lastId = adapter.getId(adapter.fragment.mode);
		Log.i("ID", " "+adapter.fragment.lastId+" "+adapter.fragment.mode);
		// itemWebId holds the row's web_id here, and it decides whether sync data is added.
		adapter.fragment.itemWebId = adapter.getWebId(adapter.fragment.mode);
		uri = adapter.buildUri(adapter.fragment.mode);
		Log.i("URI", uri.toString());
		adapter.fragment.arguments = new Bundle();
		if (adapter.fragment.itemWebId != null
				&& PreferenceUtils.getBooleanPreference(adapter.context,
						"utente_sync", "utente_sign_up", false)) {
			adapter.fragment.arguments.putString("web_id",
					adapter.fragment.itemWebId);
			adapter.fragment.arguments.putBoolean("sync_flag", true);
			// For a state (mode 1), the web_id of category fragment.categoryId is also looked up.
			// If no row matches, categoryWebId keeps its earlier value.
			if (adapter.fragment.mode == 1) {
				Cursor cursor = adapter.fragment.getActivity().getContentResolver()
						.query(Categoria.CONTENT_URI, null,
								"_id = ?",
								new String[] { Integer.toString(adapter.fragment.categoryId) },
								null);
				while (cursor.moveToNext()) {
					adapter.fragment.categoryWebId = cursor.getString(cursor
							.getColumnIndex("web_id"));
				}
				cursor.close();
				Log.i("CATEGORIA WEB", adapter.fragment.categoryWebId+"!");
				if(adapter.fragment.categoryWebId != null)
				    adapter.fragment.arguments.putString("categoria_web_id", adapter.fragment.categoryWebId);
			}
		}
		adapter.fragment.arguments.putString("delete", uri.toString());
		adapter.fragment.callbacks.onResult(3, adapter.fragment.arguments);

	}

}
