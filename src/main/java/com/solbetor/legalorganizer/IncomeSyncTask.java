/*
 * Pushes one income's values to the server off the main thread, as an add (2) or an update (3)
 * under the parent record named by the form's webId. onPreExecute shows the progress dialog;
 * doInBackground maps the values, builds a Transazione and queues the Retrofit call with a
 * callback, then returns at once. The reply is handled by that callback.
 */
package com.solbetor.legalorganizer;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.AsyncTask;

import com.solbetor.legalorganizer.retrofit.LegalOrganizerApi;
import com.solbetor.legalorganizer.retrofit.LegalRetrofitClient;
import com.solbetor.legalorganizer.retrofit.model.Transazione;
import com.solbetor.legalorganizer.sync.SyncDataMapper;

import java.util.HashMap;

class IncomeSyncTask extends AsyncTask<Void, Void, Void>{

    final int syncOperation;
    final ContentValues contentValues;
    final NewIncomeFragment owner;

    IncomeSyncTask(NewIncomeFragment owner,ContentValues values,int operation){
        this.owner=owner;
        this.contentValues=values;
        this.syncOperation=operation;
    }


    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground; the dialog is kept on the form, not on
        // this task, since the task ends before any reply.
        owner.progressDialog=ProgressDialog.show(owner.getActivity(),"Sincronizzazione in corso","Attendere");
    }

    @Override
    protected Void doInBackground(Void... params) {
        HashMap<String,String> requestParams=SyncDataMapper.toRequestParams(contentValues,
                5,null);
        LegalOrganizerApi apiClient=LegalRetrofitClient.initWithToken(owner.getActivity());
        Transazione transazione=new Transazione();
        // Each value is looked up by key in the mapped parameters; a key the map lacks gives null
        // for that field.
        transazione.setNote(requestParams.get("note"));
        transazione.setDate(requestParams.get("date"));
        transazione.setOggetto(requestParams.get("oggetto"));
        transazione.setCompleted(requestParams.get("completed"));
        transazione.setSomma(requestParams.get("somma"));
        // Any operation other than 2 or 3 sends nothing.
        switch (syncOperation){
            case 2:
                //adding new
                apiClient.addEntrata(owner.webId,transazione,new IncomeSyncPostCallback(this));
                break;
            case 3:
                // An update needs both the case's server id and the income's own server id,
                // entrataWebId.
                apiClient.updateEntrata(owner.webId,owner.entrataWebId,transazione,new IncomeSyncGenericCallback(this));
                break;
        }
        return null;
    }



}
