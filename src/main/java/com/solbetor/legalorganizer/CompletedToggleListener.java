/*
 * Flips the completed flag of one spesa row when its check icon is tapped and writes the new value
 * to the content provider. When sync is on and both remote ids exist, it also asks
 * SpeseListFragment to push the change.
 */
package com.solbetor.legalorganizer;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;

import com.solbetor.legalorganizer.model.Spese;

class CompletedToggleListener implements View.OnClickListener{
    final SpeseAdapter speseAdapter;
    final int position;

    CompletedToggleListener(SpeseAdapter speseAdapter, int position) {
        this.speseAdapter = speseAdapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        //Get the current cursor
        speseAdapter.cursor.moveToPosition(position);
        // Reads the stored state from the adapter's cursor at the captured position;
        // SpeseAdapter.getView keeps that cursor current.
        speseAdapter.fragment.completed = speseAdapter.cursor.getInt(speseAdapter.cursor.getColumnIndex("completed"));
        speseAdapter.fragment.spesaWebId=speseAdapter.cursor.getString(speseAdapter.cursor.getColumnIndex("web_id"));
        Long spesaId=speseAdapter.cursor.getLong(speseAdapter.cursor.getColumnIndex("_id"));
        Uri spesaUri = Uri.withAppendedPath(Spese.CONTENT_URI, Long.toString(spesaId));
        ContentValues values=new ContentValues();
        // 0 becomes 1 and 1 becomes 0; any other value is written back unchanged.
        switch (speseAdapter.fragment.completed) {
            case 0:
                speseAdapter.fragment.completed = 1;
                break;
            case 1:
                speseAdapter.fragment.completed = 0;
                break;
        }
        // Only the completed column goes into values, so the same object serves as both the local
        // update and the sync payload.
        values.put("completed", speseAdapter.fragment.completed);
        //update
        speseAdapter.fragment.getActivity().getContentResolver().update(spesaUri, values, null, null);
        /**
         * Show sync
         * ProgressDialog
         */
        if(speseAdapter.fragment.getSigningUp()&&speseAdapter.fragment.praticaWebId!=null&&speseAdapter.fragment.spesaWebId!=null){
            // Method code 3 makes SpeseListFragment.showProgress start an update on the remote
            // path built from praticaWebId and spesaWebId.
            speseAdapter.fragment.showProgress(3,values);
        }
    }
}
