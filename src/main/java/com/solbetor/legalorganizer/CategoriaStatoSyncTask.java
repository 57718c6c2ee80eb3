/*
 * Sends a category or state entered in AddItemFragment to the web service in the background.
 * onPreExecute shows a progress dialog on the UI thread before the work starts and stores it on
 * the owner so it can be closed later. syncItem maps the ContentValues to request fields with
 * SyncDataMapper and starts an asynchronous Retrofit call. The call's callback receives this task
 * and the same values.
 */
package com.solbetor.legalorganizer;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.AsyncTask;

import com.solbetor.legalorganizer.retrofit.LegalOrganizerApi;
import com.solbetor.legalorganizer.retrofit.LegalRetrofitClient;
import com.solbetor.legalorganizer.retrofit.model.Stato;
import com.solbetor.legalorganizer.sync.SyncDataMapper;

import java.util.HashMap;

/**
 * Mode 0 adds a category and mode 1 adds a state to the current category; any other mode sends
 * nothing and the dialog stays open.
 */
class CategoriaStatoSyncTask extends AsyncTask<Void,Void,Void> {
    final ContentValues values;
    final AddItemFragment owner;

    CategoriaStatoSyncTask(AddItemFragment owner,ContentValues values){
        this.values=values;
        this.owner=owner;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return syncItem(voids);
    }

    @Override
    protected void onPreExecute(){
        owner.progressDialog=ProgressDialog.show(owner.getActivity(),"Sincronizzazione in corso","Attendere");
    }


    protected Void syncItem(Void... voids) {
        LegalOrganizerApi apiService =
                LegalRetrofitClient.initWithToken(owner.getActivity());
        HashMap<String, String> converted;
        switch (owner.mode){

            case 0:

                // Of the mapped fields, only nome_categoria is sent, as the new category's name.
                converted = SyncDataMapper.toRequestParams(values,
                7,null);
                String catName=converted.get("nome_categoria");

                apiService.addCategoria(catName, new CategoriaWebIdCallback(this, values));

                break;
            case 1:
                // A state can only be added under a category the server already knows. Without
                // that web id no request is made, and the dialog opened in onPreExecute is closed
                // here instead of by a callback.
                if (owner.categoryWebId!=null) {
                    converted = SyncDataMapper.toRequestParams(values,
                            8, null);
                    Stato stato = new Stato();
                    stato.setNome_stato(converted.get("nome_stato"));
                    apiService.addStato(owner.categoryWebId,stato, new SyncResultCallback(this, values));
                }else{
                    owner.progressDialog.dismiss();

                }

                break;
        }

        return null;
    }

}
