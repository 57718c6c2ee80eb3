/*
 * Completes an update request from SpesaPostTask. Success and failure both close the progress
 * dialog and dismiss the fragment, differing only in the toast text.
 */
package com.solbetor.legalorganizer;

import android.widget.Toast;

import com.solbetor.legalorganizer.retrofit.model.GenericResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SpesaUpdateCallback implements Callback {
    final SpesaPostTask task;

    SpesaUpdateCallback(SpesaPostTask task) {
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

    public void success(Object obj, Response response) {
        // The body is cast to GenericResponse, and its content is not read afterwards.
        handleSuccess((GenericResponse) obj, response);
    }
}
