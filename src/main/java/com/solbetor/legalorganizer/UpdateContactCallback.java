/*
 * Handles the server's reply to a contact update started by ContactSyncTask. Either outcome closes
 * the progress dialog, shows a toast and calls notifyRefresh, so the host list refreshes and the
 * form closes. The local row was already updated before the request, so a failure leaves the local
 * change in place.
 */
package com.solbetor.legalorganizer;

import android.widget.Toast;

import com.solbetor.legalorganizer.retrofit.model.GenericResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UpdateContactCallback implements Callback<GenericResponse>{
   final ContactSyncTask syncTask;

    UpdateContactCallback(ContactSyncTask syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public void success(GenericResponse genericResponse, Response response) {
        onUpdateSuccess(genericResponse,response);
    }

    public void onUpdateSuccess(GenericResponse genericResponse, Response response) {
        syncTask.owner.syncProgressDialog.dismiss();
        Toast.makeText(syncTask.owner.getActivity(),"OPERAZIONE RIUSCITA",Toast.LENGTH_SHORT).show();
        syncTask.owner.notifyRefresh();
    }

    @Override
    public void failure(RetrofitError error) {
        syncTask.owner.syncProgressDialog.dismiss();
        Toast.makeText(syncTask.owner.getActivity(),"OPERAZIONE FALLITA,RIPROVARE",Toast.LENGTH_SHORT).show();
        syncTask.owner.notifyRefresh();
    }
}
