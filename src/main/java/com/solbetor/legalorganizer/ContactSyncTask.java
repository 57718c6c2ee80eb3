/*
 * Sends one contact's values to the server off the main thread, as the add (2) or update (3)
 * requested by the contact form. onPreExecute shows a progress dialog on the owner; doInBackground
 * builds a Contatto from the mapped request parameters and hands it to the API together with a
 * callback. The Retrofit calls with a callback return at once, so the task ends before the reply
 * arrives, and the dialog stays up until a callback dismisses it.
 */
package com.solbetor.legalorganizer;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.AsyncTask;

import com.solbetor.legalorganizer.retrofit.LegalOrganizerApi;
import com.solbetor.legalorganizer.retrofit.LegalRetrofitClient;
import com.solbetor.legalorganizer.retrofit.model.Contatto;
import com.solbetor.legalorganizer.sync.SyncAccountHelper;
import com.solbetor.legalorganizer.sync.SyncDataMapper;

import java.util.HashMap;

 class ContactSyncTask extends AsyncTask<Void, Void, Void>{
  final NewContactFragment owner;
  final ContentValues contentValues;
  /**
   * 2 asks for an add and 3 for an update; any other value sends nothing.
   */
  final int syncOperation;

  ContactSyncTask(NewContactFragment owner, ContentValues values, int operation){
      this.owner=owner;
      this.contentValues=values;
      this.syncOperation=operation;
  }


    @Override
    protected void onPreExecute() {
        // Assigned on the main thread before doInBackground runs, so syncProgressDialog is set by
        // the time any reply arrives.
        owner.syncProgressDialog =ProgressDialog.show(owner.getActivity(),"Sincronizzazione in corso","Attendere");
    }

    @Override
    protected Void doInBackground(Void... params) {
        HashMap<String, String> requestParams=SyncDataMapper.toRequestParams(contentValues,1,null);
        LegalOrganizerApi organizerApi=LegalRetrofitClient.initWithToken(owner.getActivity());
        //new object
        Contatto contatto=new Contatto();
        // Each field is read from the mapped parameters by key; a key the map lacks leaves that
        // field null.
        contatto.setAddress(requestParams.get("address"));
        contatto.setCategoria_id(requestParams.get("categoria_id"));
        contatto.setCodice_fiscale(requestParams.get("codice_fiscale"));
        contatto.setData_nascita(requestParams.get("data_nascita"));
        contatto.setEmail(requestParams.get("email"));
        contatto.setNome(requestParams.get("nome"));
        contatto.setNote(requestParams.get("note"));
        contatto.setTelefono(requestParams.get("telefono"));
        switch (syncOperation){
            case 2:
                //adding new
                organizerApi.addContatto(contatto,new AddContactCallback(this));
                break;
            case 3:
                // The path uses contactWebId, which ContactSaveListener guarantees is non-null before
                // requesting operation 3.
                String path="contatto/"+ owner.contactWebId;
                    new SyncAccountHelper(owner.getActivity(),owner).startSync(3,path,
                            SyncDataMapper.toRequestParams(contentValues,
                                    1, null) );

                // contactWebId names the server record to change; UpdateContactCallback refreshes
                // and closes the form on either outcome.
                organizerApi.updateContatto(owner.contactWebId,contatto,new UpdateContactCallback(this));
                break;
        }
        return null;
    }
}
