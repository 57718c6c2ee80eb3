package com.solbetor.legalorganizer;

import android.content.ContentValues;
import android.util.Log;
import android.widget.Toast;

import com.solbetor.legalorganizer.retrofit.model.PostResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Stores the server-assigned id of a newly posted record into the local row at the fragment's uri.
 */
class FascicoloWebIdCallback implements Callback {
    final DetailActivity activity;
	final ContentValues values;
	
    FascicoloWebIdCallback(DetailActivity detailActivity, ContentValues values) {
    	activity = detailActivity;
    	this.values=values;
    	
    }

	@Override
	public void failure(RetrofitError error) {
		// on failure, e.g. dismiss Progress Dialog, display error message
		// to user
		activity.owner.progressDialog.dismiss();
		Toast.makeText(activity.owner.getActivity(), "OPERAZIONE FALLITA,RIPROVARE", 0).show();
		activity.owner.dismiss();

	}

	@Override
	public void success(Object response, Response responAse) {
		handleSuccess((PostResponse) response, responAse);

	}

	public void handleSuccess(PostResponse postResponse, Response response) {
		activity.owner.progressDialog.dismiss();
		Toast.makeText(activity.owner.getActivity(), "OPERAZIONE RIUSCITA", 0).show();
		String webId=postResponse.getData().get_id();
		// The web_id goes into the same ContentValues the caller passed in, and the whole set is
		// written back, not only the id.
		values.put("web_id", webId);
		// With no uri the id is received but not persisted.
		if(activity.owner.resultUri!=null){
			Log.i("SUCCESS","uri not null "+webId+"create Uri "+activity.owner.resultUri.toString());
			int update=activity.owner.getActivity().getContentResolver().update(activity.owner.resultUri, values, null, null);
			Log.i("UPdaTE",update+"!");
		}
		
		activity.owner.dismiss();
		

	}
}
