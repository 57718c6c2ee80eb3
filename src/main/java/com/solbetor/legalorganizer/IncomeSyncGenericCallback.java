/*
 * Retrofit callback for a generic-response request made by IncomeSyncTask. On success and on
 * failure it closes the progress dialog held by the task's owner, shows a short toast with the
 * outcome and dismisses that owner. owner is the task, and owner.owner is what the task holds.
 */
package com.solbetor.legalorganizer;

import android.widget.Toast;

import com.solbetor.legalorganizer.retrofit.model.GenericResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class IncomeSyncGenericCallback implements Callback<GenericResponse>{

    final IncomeSyncTask owner;
    IncomeSyncGenericCallback(IncomeSyncTask owner){
        this.owner=owner;
    }

    @Override
    public void success(GenericResponse body, Response response) {
        onGenericSuccess(body, response);
    }

    public void onGenericSuccess(GenericResponse object,
                              Response response) {
        owner.owner.progressDialog.dismiss();

        Toast.makeText(owner.owner.getActivity(), "OPERAZIONE RIUSCITA", Toast.LENGTH_SHORT).show();
        owner.owner.dismiss();
    }

    @Override
    public void failure(RetrofitError error) {
        owner.owner.progressDialog.dismiss();
        Toast.makeText(owner.owner.getActivity(), "OPERAZIONE FALLITA,RIPROVARE", Toast.LENGTH_SHORT).show();
        owner.owner.dismiss();
    }


}
