/*
 * Completes a remote save. On success it shows a toast and stores the returned remote id in the
 * local row at owner.resultUri; on failure it only shows an error toast.
 */
package com.solbetor.legalorganizer;

import android.content.ContentValues;
import android.util.Log;
import android.widget.Toast;

import com.solbetor.legalorganizer.retrofit.model.PostResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the reply of a remote save started from CategoriaStatoSyncTask; both outcomes dismiss the
 * owner's progress dialog and end with owner.dismiss().
 */
class SyncResultCallback implements Callback {
    final CategoriaStatoSyncTask task;
    final ContentValues values;

    SyncResultCallback(CategoriaStatoSyncTask task, ContentValues values) {
        this.task = task;
        this.values = values;
    }

    @Override

    public void success(Object body, Response response) {
        // Retrofit hands the body over as Object; the cast expects a PostResponse and throws
        // ClassCastException for anything else.
        handleResponse((PostResponse) body, response);
    }

    public void handleResponse(PostResponse responseData, Response response) {
        //hide the progress dialog
        task.owner.progressDialog.dismiss();
        Toast.makeText(task.owner.getActivity(), "OPERAZIONE RIUSCITA", Toast.LENGTH_SHORT).show();
        // The remote _id is added as web_id to the same values that were sent, so the local update
        // rewrites those columns together with the new id.
        String webId = responseData.getData().get_id();
        values.put("web_id", webId);
        //update local database;
        if (task.owner.resultUri != null) {
            Log.i("SUCCESS", "uri not null " + webId + "create Uri " + task.owner.resultUri.toString());
            int result = task.owner.getActivity().getContentResolver().update(task.owner.resultUri, values, null, null);
            Log.i("UPdaTE", result + "!");
        }
        task.owner.dismiss();

    }

    @Override
    public void failure(RetrofitError error) {
        task.owner.progressDialog.dismiss();
        Toast.makeText(task.owner.getActivity(), "OPERAZIONE FALLITA,RIPROVARE", Toast.LENGTH_SHORT).show();
        task.owner.dismiss();
    }
}
