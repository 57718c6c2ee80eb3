/*
 * Receives the server's reply to a contact add started by ContactSyncTask and finishes the form
 * through the task's owner fragment. Success closes the progress dialog, shows a toast and hands
 * the returned server id to saveWebId, which stores it and closes the form. Failure refreshes the
 * host and closes the form with no server id stored.
 */
package com.solbetor.legalorganizer;

import android.widget.Toast;

import com.solbetor.legalorganizer.retrofit.model.PostResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

 class AddContactCallback implements Callback<PostResponse>{
  final ContactSyncTask syncTask;

    AddContactCallback(ContactSyncTask syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public void success(PostResponse postResponse, Response response) {
        onAddSuccess(postResponse,response);
    }

    public void onAddSuccess(PostResponse postResponse, Response response) {
        syncTask.owner.syncProgressDialog.dismiss();
        Toast.makeText(syncTask.owner.getActivity(),"OPERAZIONE RIUSCITA",Toast.LENGTH_SHORT).show();
        // The returned _id becomes the contact's web_id, which later lets an edit of this contact
        // be sent as a remote update.
        syncTask.owner.saveWebId(postResponse.getData().get_id());
    }

    @Override
    public void failure(RetrofitError error) {
        syncTask.owner.syncProgressDialog.dismiss();
        Toast.makeText(syncTask.owner.getActivity(),"OPERAZIONE FALLITA,RIPROVARE",Toast.LENGTH_SHORT).show();

        syncTask.owner.notifyRefresh();
    }
}
