/*
 * Opens the edit screen for a tapped spesa. It reads _id at the tapped position and sends it to
 * the host under code 14, together with the pratica's web id; the new-item menu uses the same code
 * but sends id_pratica instead of id_spesa.
 */
package com.solbetor.legalorganizer;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SpesaItemClickListener implements AdapterView.OnItemClickListener{
    final SpeseListFragment fragment;
    SpesaItemClickListener(SpeseListFragment speseListFragment) {
        this.fragment = speseListFragment;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cursor adapter's getItem returns its cursor already moved to this position, so _id
        // belongs to the tapped row.
        Cursor cursor = (Cursor) adapterView.getAdapter().getItem(position);
        long spesaId = cursor.getLong(cursor.getColumnIndex("_id"));
        fragment.args = new Bundle();
        fragment.args.putLong("id_spesa", spesaId);
        fragment.args.putString("web_id", fragment.praticaWebId);
        fragment.host.onResult(14, fragment.args);
    }
}
