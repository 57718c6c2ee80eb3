/*
 * Sends an event from EventFormFragment to the web service in the background. onPreExecute shows a
 * progress dialog and stores it on the form. syncEvento maps the ContentValues to request fields,
 * builds an Evento tied to the form's webId, and starts an asynchronous Retrofit call. Its
 * callbacks get this task and reach the form through owner to close the dialog and the form.
 */
package com.solbetor.legalorganizer;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.AsyncTask;

import com.solbetor.legalorganizer.retrofit.LegalOrganizerApi;
import com.solbetor.legalorganizer.retrofit.LegalRetrofitClient;
import com.solbetor.legalorganizer.retrofit.model.Evento;
import com.solbetor.legalorganizer.sync.SyncDataMapper;

import java.util.HashMap;

class EventSyncTask extends AsyncTask<Void,Void,Void>{
    final ContentValues values;
    final EventFormFragment owner;
    final int mode;
    EventSyncTask(EventFormFragment owner,ContentValues values,int mode){
        this.owner=owner;
        this.values=values;
        this.mode=mode;
    }
    @Override
    protected Void doInBackground(Void... voids) {
                return syncEvento(voids);
    }

    @Override
    protected void onPreExecute(){
        owner.progressDialog=ProgressDialog.show(owner.getActivity(),"Sincronizzazione in corso","Attendere");

    }

    protected Void syncEvento(Void... voids){
        // A key missing from the mapped result reads back as null from the HashMap and is set on
        // the Evento as null.
        HashMap<String, String> converted = SyncDataMapper.toRequestParams(values,
                3,null);
        LegalOrganizerApi apiService =
                LegalRetrofitClient.initWithToken(owner.getActivity());
        Evento event=new Evento();
        // The event is linked to its pratica by the form's webId, not by the local praticaId.
        event.setIdpratica(owner.webId);
        event.setLoc(converted.get("loc"));
        event.setTitle(converted.get("title"));
        event.setStart(converted.get("start"));
        event.setCompleted(converted.get("completed"));

        // 2 adds a new event, 3 updates an existing one
        switch (mode){
            case 2:
                apiService.addEvento(event,new EventPostCallback(this));
                break;
            case 3:
                // The update carries both owner.webId and owner.eventWebId, the latter read from the
                // stored event row.
                apiService.updateEvento(owner.webId,owner.eventWebId,event, new EventGenericCallback(this));
                break;
        }
        // With any mode other than 2 or 3 no request starts, so no callback closes the progress
        // dialog.
        return null;
    }


}
