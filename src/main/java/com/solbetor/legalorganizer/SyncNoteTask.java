package com.solbetor.legalorganizer;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.AsyncTask;

import com.solbetor.legalorganizer.retrofit.LegalOrganizerApi;
import com.solbetor.legalorganizer.retrofit.LegalRetrofitClient;
import com.solbetor.legalorganizer.retrofit.model.Appunto;
import com.solbetor.legalorganizer.sync.SyncDataMapper;

import java.util.HashMap;

/**
 * Sends a note to the server off the UI thread. The progress dialog shown first is dismissed by
 * the request callbacks, or in onPostExecute when no request is made.
 */
class SyncNoteTask extends AsyncTask<Void, Void, Boolean> {
    final NoteFragment fragment;
    final ContentValues values;
    final int operation;

    SyncNoteTask(NoteFragment noteFragment, ContentValues values, int operation) {
        fragment = noteFragment;
        this.values = values;
        this.operation = operation;

    }

    @Override
    protected void onPreExecute() {
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "Sincronizzazione in corso", "Attendere");
    }

    @Override
    protected Boolean doInBackground(Void... params) {

            HashMap<String, String> map = SyncDataMapper.toRequestParams(values, 4, null);

            LegalOrganizerApi api = LegalRetrofitClient.initWithToken(fragment.getActivity());

            Appunto appunto = new Appunto();
            appunto.setContenuto(map.get("contenuto"));
            appunto.setTitolo(map.get("titolo"));

            // 2 = insert, 3 = update
            if(fragment.praticaId>0) {
                switch (operation){
                    case 2:
                        api.addAppunto(fragment.webId,appunto,new NotePostCallback(this));
                        return true;
                    case 3:
                        api.updateAppunto(fragment.webId, fragment.noteWebId, appunto, new NoteGenericCallback(this));
                        return true;

                }
            }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean requested) {
        // When no request is made (praticaId not positive, or an operation other than 2 or 3),
        // neither callback runs, so the dialog and the form close here as they do.
        if (!requested) {
            fragment.progressDialog.dismiss();
            fragment.dismiss();
        }
    }



}
