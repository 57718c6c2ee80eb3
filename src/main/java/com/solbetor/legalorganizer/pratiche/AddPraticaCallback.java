package com.solbetor.legalorganizer.pratiche;

import android.widget.Toast;

import com.solbetor.legalorganizer.retrofit.model.PostResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Result of the add request.
 */
class AddPraticaCallback implements Callback {
    final SavePraticaTask task;

    AddPraticaCallback(SavePraticaTask task) {
        this.task = task;
    }

    @Override
    public void success(Object body, Response response) {
        handleResponse((PostResponse) body, response);
    }

    /**
     * On success, the server id from the response is stored on the new local row by saveWebId,
     * which then calls dismiss().
     */
    public void handleResponse(PostResponse postResponse, Response response) {

        task.form.progressDialog.dismiss();
        Toast.makeText(task.form.getActivity(),
                "Operazione riuscita", Toast.LENGTH_LONG)
                .show();

        task.form.saveWebId(postResponse.getData().get_id());

    }

    /**
     * On failure the local row keeps no web_id, and dismiss() is not called, unlike on success.
     */
    @Override
    public void failure(RetrofitError retrofitError) {
        task.form.progressDialog.dismiss();
        Toast.makeText(task.form.getActivity(),
                "Operazione fallita, riprovare", Toast.LENGTH_LONG)
                .show();
    }

}
