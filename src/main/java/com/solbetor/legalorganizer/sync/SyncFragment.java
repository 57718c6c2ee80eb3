/*
 * Base dialog fragment for forms that send a change to the sync server. onCreate reads the server
 * id from the web_id argument and the sign-up flag from preferences. showProgress opens the dialog
 * that the SyncAccountHelper reply dismisses on success. onFailure closes both that dialog and the
 * fragment.
 */
package com.solbetor.legalorganizer.sync;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.widget.CheckBox;

import com.solbetor.legalorganizer.LegalApplication;
import com.solbetor.util.PreferenceUtils;

import org.json.JSONObject;

public class SyncFragment extends DialogFragment implements SyncFailureListener {

	public String webId;
	/**
	 * Public because SyncAccountHelper casts its listener to SyncFragment to reach this dialog.
	 */
	public ProgressDialog progressDialog;
	protected boolean signingUp;
	protected LegalApplication app;
	protected CheckBox checkBox;


	public boolean getSigningUp(){
		return signingUp;
	}

	public void setSigningUp(boolean value){
		signingUp = value;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (LegalApplication)getActivity().getApplicationContext();

		// Arguments must have been set; with no bundle, this call throws NullPointerException.
		webId = getArguments().getString("web_id");
		
		Log.i("ID PRATICA WEB",webId+"!");

		if( PreferenceUtils.getBooleanPreference( getActivity(), "utente_sync", "utente_sign_up", false ) ){
			setSigningUp(true);
		}

	}

	@Override
	public void onFailure(JSONObject object) {
		Log.i("SYNC_FRAG", "FAIL");
		// Assumes showProgress ran first; otherwise progressDialog is null and this throws.
		progressDialog.dismiss();
		dismiss();

	}

	/**
	 * type and values are not used; the method only opens the dialog.
	 */
	public void showProgress(int type,ContentValues values) {

		progressDialog = ProgressDialog.show(getActivity(), "Sincronizzazione in corso","Attendere");

	}

}
