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

    SpesaAddCallback(SpesaPostTask ppt) {
        task = ppt;
    }

    public void handleSuccess(PostResponse postResponse, Response response) {
        task.fragment.progressDialog.dismiss();
        Toast.makeText(task.fragment.getActivity(), "OPERAZIONE RIUSCITA", 0).show();
        task.fragment.updateWebId(postResponse.getData().get_id());
    }

    public void failure(RetrofitError error) {
        task.fragment.progressDialog.dismiss();
        Toast.makeText(task.fragment.getActivity(), "OPERAZIONE FALLITA,RIPROVARE", 0).show();
        task.fragment.dismiss();
    }

    /**
     * The raw Callback passes an Object, so the body must be a PostResponse or the cast throws.
     */
    public void success(Object obj, Response response) {
        handleSuccess((PostResponse) obj, response);
    }
}
