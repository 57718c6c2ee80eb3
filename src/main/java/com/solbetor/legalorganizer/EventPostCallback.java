/*
 * Retrofit callback for the add-event request. Both outcomes close the form's progress dialog and
 * show a toast. On success the new server id goes to saveWebId, which stores it and then dismisses
 * the form; on failure the form is dismissed directly.
 */
package com.solbetor.legalorganizer;

import android.widget.Toast;

import com.solbetor.legalorganizer.retrofit.model.PostResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class EventPostCallback implements Callback<PostResponse>{

    final EventSyncTask owner;
    EventPostCallback(EventSyncTask owner){
        this.owner=owner;
    }

    @Override
    public void success(PostResponse postResponse, Response response) {
        onEventoSaved(postResponse, response);
    }

    public void onEventoSaved(PostResponse postResponse,
                              Response response) {
        owner.owner.progressDialog.dismiss();

        Toast.makeText(owner.owner.getActivity(), "OPERAZIONE RIUSCITA", Toast.LENGTH_SHORT).show();
        // Storing this id in web_id lets a later edit load it as eventWebId for the update call.
        owner.owner.saveWebId(postResponse.getData().getId());
    }

    @Override
    public void failure(RetrofitError error) {
        owner.owner.progressDialog.dismiss();

        Toast.makeText(owner.owner.getActivity(), "OPERAZIONE FALLITA,RIPROVARE", Toast.LENGTH_SHORT).show();
        owner.owner.dismiss();
    }


}
