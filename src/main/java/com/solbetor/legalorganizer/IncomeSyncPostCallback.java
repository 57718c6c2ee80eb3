/*
 * Retrofit callback for a post request made by IncomeSyncTask. Both outcomes close the progress
 * dialog on the task's owner and show a toast. Success passes the server id from the response
 * data, read with get_id(), to the owner's saveWebId; failure dismisses the owner directly.
 */
package com.solbetor.legalorganizer;

import android.widget.Toast;

import com.solbetor.legalorganizer.retrofit.model.PostResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class IncomeSyncPostCallback implements Callback<PostResponse>{

    final IncomeSyncTask owner;
    IncomeSyncPostCallback(IncomeSyncTask owner){
        this.owner=owner;
    }

    @Override
    public void success(PostResponse body, Response response) {
        onPostSuccess(body, response);
    }

    public void onPostSuccess(PostResponse object,
                              Response response) {
        owner.owner.progressDialog.dismiss();

        Toast.makeText(owner.owner.getActivity(), "OPERAZIONE RIUSCITA", Toast.LENGTH_SHORT).show();
        owner.owner.saveWebId(object.getData().get_id());
    }

    @Override
    public void failure(RetrofitError error) {
        owner.owner.progressDialog.dismiss();

        Toast.makeText(owner.owner.getActivity(), "OPERAZIONE FALLITA,RIPROVARE", Toast.LENGTH_SHORT).show();
        owner.owner.dismiss();
    }


}
