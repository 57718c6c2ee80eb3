/*
 * Retrofit callback for SyncNoteTask's insert request, operation 2. On success it hands the
 * server-assigned id from the response data to NoteFragment.updateWebId, which links the new local
 * row to its server copy.
 */
package com.solbetor.legalorganizer;

import android.widget.Toast;

import com.solbetor.legalorganizer.retrofit.model.PostResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class NotePostCallback implements Callback<PostResponse> {
    final SyncNoteTask task;

    NotePostCallback(SyncNoteTask task) {
        this.task = task;
    }

    @Override
    public void success(PostResponse postResponse, Response response) {
        onPostSuccess(postResponse, response);
    }

    public void onPostSuccess(PostResponse postResponse, Response response) {
        task.fragment.progressDialog.dismiss();
        Toast.makeText(task.fragment.getActivity(), "OPERAZIONE RIUSCITA", Toast.LENGTH_SHORT).show();
        // updateWebId writes the id and then calls dismiss().
        task.fragment.updateWebId(postResponse.getData().get_id());

    }

    @Override
    public void failure(RetrofitError error) {
        task.fragment.progressDialog.dismiss();
        Toast.makeText(task.fragment.getActivity(), "OPERAZIONE FALLITA,RIPROVARE", Toast.LENGTH_SHORT).show();
        // The note already inserted locally is kept, but it has no server id.
        task.fragment.dismiss();
    }
}
