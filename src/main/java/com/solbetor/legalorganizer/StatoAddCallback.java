/*
 * Completes an add request from StatoPostTask. Both outcomes close the progress dialog and show a
 * toast, and failure dismisses the fragment straight away without storing anything.
 */
package com.solbetor.legalorganizer;

import android.widget.Toast;

import com.solbetor.legalorganizer.retrofit.model.PostResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the reply to adding a StatoPratica. On success the server id is persisted through
 * saveWebId, which then calls fragment.dismiss() itself.
 */
class StatoAddCallback implements Callback {
    final StatoPostTask task;

    StatoAddCallback(StatoPostTask task) {
        this.task = task;
    }

    public void handleSuccess(PostResponse postResponse, Response response) {
        task.fragment.progressDialog.dismiss();
        Toast.makeText(task.fragment.getActivity(), "OPERAZIONE RIUSCITA", Toast.LENGTH_SHORT).show();
        // getData() must be non-null, or this throws after the toast is already shown and the
        // dialog stays open.
        task.fragment.saveWebId(postResponse.getData().get_id());
    }

    public void failure(RetrofitError error) {
        task.fragment.progressDialog.dismiss();
        Toast.makeText(task.fragment.getActivity(), "OPERAZIONE FALLITA,RIPROVARE", Toast.LENGTH_SHORT).show();
        task.fragment.dismiss();
    }

    public void success(Object body, Response response) {
        // Retrofit passes the body as Object, so it is cast to PostResponse here.
        handleSuccess((PostResponse) body, response);
    }
}
