/*
 * Retrofit callback for the event update request. On success and on failure alike it closes the
 * form's progress dialog, shows a short toast with the outcome and dismisses the event form. owner
 * is the EventSyncTask, so owner.owner is the EventFormFragment.
 */
package com.solbetor.legalorganizer;

import android.widget.Toast;

import com.solbetor.legalorganizer.retrofit.model.GenericResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class EventGenericCallback implements Callback<GenericResponse>{

    final EventSyncTask owner;
    EventGenericCallback(EventSyncTask owner){
        this.owner=owner;
    }

    @Override
    public void success(GenericResponse genericResponse, Response response) {
        onGenericSaved(genericResponse, response);
    }

    public void onGenericSaved(GenericResponse genericResponse,
                              Response response) {
        owner.owner.progressDialog.dismiss();

        Toast.makeText(owner.owner.getActivity(), "OPERAZIONE RIUSCITA", Toast.LENGTH_SHORT).show();
        owner.owner.dismiss();
    }

    @Override
    public void failure(RetrofitError error) {
        owner.owner.progressDialog.dismiss();
        Toast.makeText(owner.owner.getActivity(), "OPERAZIONE FALLITA,RIPROVARE", Toast.LENGTH_SHORT).show();
        owner.owner.dismiss();
    }


}
