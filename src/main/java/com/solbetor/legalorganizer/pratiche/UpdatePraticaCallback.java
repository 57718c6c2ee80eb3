/*
 * Receives the server's answer to an update sent by SavePraticaTask with action 3. success casts
 * the body to GenericResponse and hands it to handleResponse; each path closes the progress dialog
 * created in onPreExecute and shows a long toast.
 */
package com.solbetor.legalorganizer.pratiche;

import android.widget.Toast;

import com.solbetor.legalorganizer.retrofit.model.GenericResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Result of the update request. Both outcomes end with dismiss(), since the local row was already
 * updated before sending.
 */
class UpdatePraticaCallback implements Callback {
    final SavePraticaTask task;

    UpdatePraticaCallback(SavePraticaTask task) {
        this.task = task;
    }

    @Override
    public void success(Object body, Response response) {
        handleResponse((GenericResponse) body, response);
    }

    /**
     * Neither the body nor the HTTP response is read; reaching this method is enough to report
     * success.
     */
    public void handleResponse(GenericResponse genericResponse, Response response) {
        task.form.progressDialog.dismiss();
        Toast.makeText(task.form.getActivity(),
                "Operazione riuscita", Toast.LENGTH_LONG)
                .show();
        task.form.dismiss();

    }

    @Override
    public void failure(RetrofitError retrofitError) {
        task.form.progressDialog.dismiss();
        Toast.makeText(task.form.getActivity(),
                "Operazione fallita, riprovare", Toast.LENGTH_LONG)
                .show();
        task.form.dismiss();
    }

}
