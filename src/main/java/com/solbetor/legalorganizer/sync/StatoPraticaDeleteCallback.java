/*
 * Handles the reply to a stato delete that DeleteElementTask sends as an element of a practice.
 * Success and failure both close the dialog opened in onPreExecute and show a toast. Retrofit
 * invokes both methods on the main thread, as required.
 */
package com.solbetor.legalorganizer.sync;

import android.widget.Toast;

import com.solbetor.legalorganizer.retrofit.model.GenericResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class StatoPraticaDeleteCallback implements Callback<GenericResponse> {

    final DeleteElementTask task;

    StatoPraticaDeleteCallback(DeleteElementTask task){
        this.task=task;
    }

    @Override
    public void success(GenericResponse genericResponse, Response response) {

        handleSuccess(genericResponse, response);
    }

    /**
     * The reply content is not read; success alone triggers the message.
     */
    public void handleSuccess(GenericResponse genericResponse, Response response) {

        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity, "OPERAZIONE RIUSCITA", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void failure(RetrofitError error) {

        task.activity.progressDialog.dismiss();

        Toast.makeText(task.activity,"Errore riprova",Toast.LENGTH_SHORT).show();
    }
}
