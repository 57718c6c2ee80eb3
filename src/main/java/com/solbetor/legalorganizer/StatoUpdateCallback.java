/*
 * Receives the reply to the update that StatoPostTask issues for operation 3, and holds the task
 * to reach its fragment and progress dialog.
 */
package com.solbetor.legalorganizer;

import android.widget.Toast;

import com.solbetor.legalorganizer.retrofit.model.GenericResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the reply to a StatoPratica update. Both outcomes dismiss the dialog and call
 * fragment.dismiss(), differing only in the message shown.
 */
class StatoUpdateCallback implements Callback {
    final StatoPostTask task;

    StatoUpdateCallback(StatoPostTask task) {
        this.task = task;
    }

    public void handleSuccess(GenericResponse genericResponse, Response response) {
        task.fragment.progressDialog.dismiss();
        Toast.makeText(task.fragment.getActivity(), "OPERAZIONE RIUSCITA", Toast.LENGTH_SHORT).show();
        task.fragment.dismiss();
    }

    public void failure(RetrofitError error) {
        task.fragment.progressDialog.dismiss();
        Toast.makeText(task.fragment.getActivity(), "OPERAZIONE FALLITA,RIPROVARE", Toast.LENGTH_SHORT).show();
        task.fragment.dismiss();
    }

    public void success(Object body, Response response) {
        // The body is cast to GenericResponse and its content is never read, so only whether the
        // call succeeded matters.
        handleSuccess((GenericResponse) body, response);
    }
}
