/*
 * Completes an add request sent by SpesaPostTask. Both outcomes close the fragment's progress
 * dialog and show a toast before anything else happens.
 */
package com.solbetor.legalorganizer;

import android.widget.Toast;

import com.solbetor.legalorganizer.retrofit.model.PostResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the reply to adding an expense. On success the server-assigned id is stored locally
 * through updateWebId.
 */
class SpesaAddCallback implements Callback {
    final SpesaPostTask task;

    SpesaAddCallback(SpesaPostTask task) {
        this.task = task;
    }

    public void handleSuccess(PostResponse postResponse, Response response) {
        task.fragment.progressDialog.dismiss();
        Toast.makeText(task.fragment.getActivity(), "OPERAZIONE RIUSCITA", Toast.LENGTH_SHORT).show();
        // getData() must be non-null for the id read. Unlike failure, this path does not call
        // fragment.dismiss() itself.
        task.fragment.updateWebId(postResponse.getData().get_id());
    }

    public void failure(RetrofitError error) {
        task.fragment.progressDialog.dismiss();
        Toast.makeText(task.fragment.getActivity(), "OPERAZIONE FALLITA,RIPROVARE", Toast.LENGTH_SHORT).show();
        // On failure nothing is written locally, and the fragment is closed at once.
        task.fragment.dismiss();
    }

    public void success(Object obj, Response response) {
        // Retrofit passes the body as Object, so it is cast to PostResponse here.
        handleSuccess((PostResponse) obj, response);
    }
}
