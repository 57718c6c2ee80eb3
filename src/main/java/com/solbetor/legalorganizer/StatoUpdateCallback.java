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

    public void handleSuccess(GenericResponse genericresponse, Response response) {
        task.fragment.progressDialog.dismiss();
        Toast.makeText(task.fragment.getActivity(), "OPERAZIONE RIUSCITA", 0).show();
        task.fragment.dismiss();
    }

    public void failure(RetrofitError retrofiterror) {
        task.fragment.progressDialog.dismiss();
        Toast.makeText(task.fragment.getActivity(), "OPERAZIONE FALLITA,RIPROVARE", 0).show();
        task.fragment.dismiss();
    }

    public void success(Object obj, Response response) {
        handleSuccess((GenericResponse) obj, response);
    }
}
