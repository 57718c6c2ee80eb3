/*
 * Saves the income form when confirm is tapped: a positive entrataId updates that row, anything
 * else inserts a new one tied to the form's case. Afterwards the sync task starts if the sync flag
 * allows it; otherwise the form is dismissed without refreshing the host.
 */
package com.solbetor.legalorganizer;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;

import com.solbetor.legalorganizer.model.Entrate;

//new income save listener
class IncomeSaveListener implements View.OnClickListener{
   final NewIncomeFragment fragment;

    IncomeSaveListener(NewIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.entrataId >0) {

            ContentValues cv=new ContentValues();
            cv.put("oggetto",fragment.subjectField.getText().toString());
            cv.put("somma",fragment.amountField.getText().toString());
            cv.put("note",fragment.notesField.getText().toString());
            // dateMillis is 0 unless a date was picked or loaded, so an income saved without a
            // date stores 0.
            cv.put("data",fragment.dateMillis);
            Uri uri=Uri.withAppendedPath(Entrate.CONTENT_URI,Long.toString(fragment.entrataId));
            fragment.getActivity().getContentResolver().update(uri, cv,null,null);
            // A remote update needs the sync flag plus both server ids, the income's and the
            // parent webId; missing either keeps the edit local.
            if(fragment.getSigningUp()&&fragment.entrataWebId !=null&&fragment.webId!=null) {
                fragment.showProgress(3,cv);
            }
            else
            fragment.dismiss();
        }
        else {
            String subject = fragment.subjectField.getText().toString();
            String amount=fragment.amountField.getText().toString();
            String note=fragment.notesField.getText().toString();
            ContentValues cv=new ContentValues();
            cv.put("oggetto",subject);
            cv.put("somma",amount);
            cv.put("note",note);
            cv.put("data", fragment.dateMillis);
            cv.put("pratica_id", fragment.caseId);
            // The returned row URI is kept so saveWebId can later attach the server id to this
            // row.
            fragment.entrataUri= fragment.getActivity().getContentResolver().insert(Entrate.CONTENT_URI,cv);

            if(fragment.getSigningUp()){
                // Operation 2 posts the new income; the form stays open while the sync runs.
                fragment.showProgress(2,cv);
            }
            else
                fragment.dismiss();
        }

    }
}
