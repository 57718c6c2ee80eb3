/*
 * Handles the delete icon on a pratiche row. It reads the row's _id and web_id, keeps the web_id
 * on the activity, and sets the activity's sync flag to whether that web_id is non-null. It then
 * calls onResult with code 3 and the row's content URI under "delete".
 */
package com.solbetor.legalorganizer.pratiche;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.solbetor.legalorganizer.model.Fascicolo;

class DeletePraticaClickListener implements View.OnClickListener {
    final PraticheActivityAdapter adapter;
    final int position;

    DeletePraticaClickListener(PraticheActivityAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.cursor.moveToPosition(position);
        long id = adapter.cursor.getLong(adapter.cursor.getColumnIndex("_id"));
        adapter.activity.selectedWebId = adapter.cursor.getString(adapter.cursor.getColumnIndex("web_id"));

        // No sign-up preference is checked here, unlike the archive delete.
        if (adapter.activity.selectedWebId != null) {
            adapter.activity.setSyncFlag(true);
        } else {
            adapter.activity.setSyncFlag(false);
        }
        Uri uri = Uri.withAppendedPath(Fascicolo.CONTENT_URI,
                Long.toString(id));
        adapter.activity.argsBundle = new Bundle();
        adapter.activity.argsBundle.putString("delete", uri.toString());
        adapter.activity.onResult(3, adapter.activity.argsBundle);

    }
}
