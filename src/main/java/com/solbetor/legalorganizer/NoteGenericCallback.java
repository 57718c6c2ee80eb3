/*
 * Retrofit callback for the update request that SyncNoteTask sends for operation 3. The local row
 * was already updated before the request, so neither outcome touches the database; both only close
 * the progress dialog and the form.
 */
package com.solbetor.legalorganizer;

import android.widget.Toast;

import com.solbetor.legalorganizer.retrofit.model.GenericResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the server reply to a note update. Both outcomes dismiss the dialog, show a toast and
 * call dismiss().
 */
class NoteGenericCallback implements Callback<GenericResponse> {
    final SyncNoteTask task;

    NoteGenericCallback(SyncNoteTask task) {
        this.task = task;
    }

    @Override
    public void success(GenericResponse genericResponse, Response response) {
        onGenericSuccess(genericResponse,response);
    }

    public void onGenericSuccess(GenericResponse genericResponse, Response response) {
        task.fragment.progressDialog.dismiss();
        Toast.makeText(task.fragment.getActivity(), "OPERAZIONE RIUSCITA", Toast.LENGTH_SHORT).show();
        task.fragment.dismiss();
    }

    @Override
    public void failure(RetrofitError error) {
        // On failure the edited note stays saved locally, and only the server copy misses the
        // change.
        task.fragment.progressDialog.dismiss();
        Toast.makeText(task.fragment.getActivity(), "OPERAZIONE FALLITA,RIPROVARE", Toast.LENGTH_SHORT).show();
        task.fragment.dismiss();
    }
}
