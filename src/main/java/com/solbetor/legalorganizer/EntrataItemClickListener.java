/*
 * Passes the tapped row on: it reads the "_id" column from the cursor at the tapped position and
 * hands it, with the fragment's webId, to the fragment's ResultListener under code 15.
 */
package com.solbetor.legalorganizer;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class EntrataItemClickListener implements AdapterView.OnItemClickListener {
    final EntrateListFragment fragment;

    EntrataItemClickListener(EntrateListFragment entrateListFragment) {
        fragment = entrateListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        Cursor c = (Cursor) parent.getAdapter().getItem(position);
        long id = c.getLong(c.getColumnIndex("_id"));

        fragment.args = new Bundle();
        fragment.args.putLong("id_entrata", id);
        fragment.args.putString("web_id", fragment.webId);
        fragment.listener.onResult(15,
                fragment.args);

    }
}
