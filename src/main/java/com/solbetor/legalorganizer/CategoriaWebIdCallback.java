/*
 * Receives the server reply to a request started by CategoriaStatoSyncTask and finishes its owner
 * dialog. Both outcomes close the progress dialog, show a toast and dismiss the owner. On success
 * the returned id is first written as web_id into the shared ContentValues, which then update the
 * row at resultUri.
 */
package com.solbetor.legalorganizer;

import android.content.ContentValues;
import android.util.Log;
import android.widget.Toast;

import com.solbetor.legalorganizer.retrofit.model.PostResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CategoriaWebIdCallback implements Callback {
    final CategoriaStatoSyncTask task;
	final ContentValues values;
	
    CategoriaWebIdCallback(CategoriaStatoSyncTask task, ContentValues values) {
    	this.task = task;
    	this.values=values;
    	
    }

	@Override
	public void failure(RetrofitError error) {
		// on failure, e.g. dismiss Progress Dialog, display error message
		// to user
		task.owner.progressDialog.dismiss();
		Toast.makeText(task.owner.getActivity(), "OPERAZIONE FALLITA,RIPROVARE", Toast.LENGTH_SHORT).show();
		task.owner.dismiss();

	}

	@Override
	public void success(Object body, Response response) {
		// The body is cast to PostResponse, so the request must be declared to return that type.
		handleSuccess((PostResponse) body, response);

	}

	public void handleSuccess(PostResponse postResponse, Response response) {
		task.owner.progressDialog.dismiss();
		Toast.makeText(task.owner.getActivity(), "OPERAZIONE RIUSCITA", Toast.LENGTH_SHORT).show();
		// getData() must be non-null here, or the id read throws after the toast is already shown.
		String webId=postResponse.getData().get_id();
		values.put("web_id", webId);
		// values is the instance passed in at construction, so this update also writes its other
		// columns along with web_id. With resultUri null the id is only stored in values and no
		// row changes.
		if(task.owner.resultUri!=null){
			Log.i("SUCCESS","uri not null "+webId+"create Uri "+task.owner.resultUri.toString());
			int update=task.owner.getActivity().getContentResolver().update(task.owner.resultUri, values, null, null);
			Log.i("UPdaTE",update+"!");
		}
		
		task.owner.dismiss();
		

	}
}
