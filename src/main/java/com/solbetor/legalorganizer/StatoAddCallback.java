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

    public void handleSuccess(PostResponse postresponse, Response response) {
        task.fragment.progressDialog.dismiss();
        Toast.makeText(task.fragment.getActivity(), "OPERAZIONE RIUSCITA", 0).show();
        String s = postresponse.getData().get_id();
        task.fragment.saveWebId(s);
    }

    public void failure(RetrofitError retrofiterror) {
        task.fragment.progressDialog.dismiss();
        Toast.makeText(task.fragment.getActivity(), "OPERAZIONE FALLITA,RIPROVARE", 0).show();
        task.fragment.dismiss();
    }

    public void success(Object obj, Response response) {
        handleSuccess((PostResponse) obj, response);
    }
}
