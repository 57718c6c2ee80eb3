/*
 * Base activity for screens that sync with the server. It holds the shared progress dialog, the
 * path of the last delete, and a sign-up flag read from preferences when the activity is created.
 * startDelete maps a content URI to an entity type and passes it, with the row's ids, to
 * DeleteElementTask.
 */
package com.solbetor.legalorganizer.sync;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.solbetor.legalorganizer.BaseDrawerActivity;
import com.solbetor.util.PreferenceUtils;

import org.json.JSONObject;

public class SyncActivity extends BaseDrawerActivity implements SyncFailureListener {

	public String webId;
	protected String deletePath;
	protected ProgressDialog progressDialog;
	protected boolean signingUp;


	public boolean getSigningUp(){
		return signingUp;
	}

	public void setSigningUp(boolean value){
		signingUp = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if( PreferenceUtils.getBooleanPreference( this, "utente_sync", "utente_sign_up", false ) ){
			setSigningUp(true);
		}
	}


	//SYNC FAILURE
	@Override
	public void onFailure(JSONObject object) {
		// Assumes the dialog was already shown, as DeleteElementTask.onPreExecute does; a null
		// dialog throws here.
		progressDialog.dismiss();

		Toast.makeText(this,"Errore riprova",Toast.LENGTH_SHORT).show();
	}


	protected void startDelete(Uri content,Bundle values) {
		// A URI path that matches none of the known names gives a null type.
		String type = SyncDataMapper.resolveEntityType(content);
		new DeleteElementTask(this,type,values).execute();
	}


}
