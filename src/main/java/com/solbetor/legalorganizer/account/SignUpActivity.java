/*
 * Sign-up screen that can prefill name and email from a Google+ connection and submits the form
 * through RegisterTask. The GoogleApiClient connects in onStart and disconnects in onStop.
 * onConnected fills the fields; onConnectionFailed may start a resolution under request 9000 and
 * always sets the Google values to empty strings. PasswordRepeatWatcher and TermsCheckListener
 * store passwordRepeat and termsAccepted, then call updateSubmitButton. The activity result is
 * RESULT_CANCELED on back, and RESULT_OK only after a successful registration.
 */
package com.solbetor.legalorganizer.account;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.solbetor.studiolegale.R;

public class SignUpActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
		
	/**
	 * Copied from the launching intent's ACCOUNT_TYPE extra and sent to the registration API by
	 * RegisterTask.
	 */
	String accountType;
	
	ProgressDialog progressDialog;
	
	String CLASS_NAME = SignUpActivity.class.getSimpleName();
	
	@InjectView(R.id.sign_out_button)
	Button signOut;
	
	private Button submitButton;
	
	@InjectView(R.id.checkbox)
	CheckBox checkConsenso;

    @InjectView(R.id.textCondizioni)
    TextView textCondizioni;
	
	boolean termsAccepted = false;
	
	private String gplusEmail, gplusName;
	
	GoogleApiClient googleApiClient;
	
	ConnectionResult connectionResult;
	
	String password, passwordRepeat;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		accountType = getIntent().getStringExtra("ACCOUNT_TYPE");
		setContentView(R.layout.act_register);
		ButterKnife.inject(this);
		
		// This dialog is shared by RegisterTask, which shows it in onPreExecute, and by the Google
		// connection callbacks.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Signing in...");
		
		 // Built here but not connected; onStart does the connecting.
		 googleApiClient = new GoogleApiClient.Builder(this)
	     .addApi(Plus.API)
	     .addScope(Plus.SCOPE_PLUS_LOGIN)
	     .addScope(Plus.SCOPE_PLUS_PROFILE)
	     .addConnectionCallbacks(this)
	     .addOnConnectionFailedListener(this)
	     .build();
		 
		 findViewById(R.id.sign_in_button).setOnClickListener(new GoogleSignInClickListener(this));
		 
		 submitButton = (Button) findViewById(R.id.submit);
		 submitButton.setOnClickListener(new TermsCheckClickListener(this));
		 
		 
		 ((EditText) findViewById(R.id.accountPassword)).addTextChangedListener(new PasswordLengthWatcher(this));
		((EditText) findViewById(R.id.accountPasswordRep)).addTextChangedListener(new PasswordRepeatWatcher(this));
		
		checkConsenso.setOnCheckedChangeListener(new TermsCheckListener(this));
		
	}
	
	final void register(){
		// Each call starts a new task, which reads the form again.
		new RegisterTask(this).execute();
	}

	protected void showSuccessDialog() {
		// The dialog is not cancelable, so the only way out is OK, which finishes the activity.
		new AlertDialog.Builder(this)
		.setTitle("REGISTRAZIONE RIUSCITA")
		.setMessage(R.string.registrazione_success)
		.setPositiveButton("OK", new FinishOnClickListener(this))
		.setCancelable(false)
		.show();

	}
	
	@Override
	public void onBackPressed() {
	    // Marks the sign-up as abandoned, so LegalAccountAuthActivity shows its retry toast.
	    setResult(RESULT_CANCELED);
	    super.onBackPressed();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if (progressDialog.isShowing()) {
		      // Start to resolve connection errors. Wait until onConnected()
		      // to dismiss the connection dialog.
		      if (result.hasResolution()) {
		          try {
					// 9000 is matched in onActivityResult, which reconnects after a successful
					// resolution.
					result.startResolutionForResult(this, 9000);
				} catch (IntentSender.SendIntentException e) {
					googleApiClient.connect();
				}
		      }
		    }
		 // Kept for later; onActivityResult clears it once a resolution succeeds.
		 this.connectionResult = result;
		 // Without Google the user types name and email, which RegisterTask reads from the form.
		 gplusEmail = gplusName = "";
		
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// dismiss is called even if the dialog is not showing.
		progressDialog.dismiss();
	    // Connected: read the account name and the display name
		
		gplusEmail = Plus.AccountApi.getAccountName(googleApiClient);
		// getCurrentPerson can return null; the name then becomes "-" so the non-null check in
		// updateSubmitButton still passes.
		if(Plus.PeopleApi.getCurrentPerson(googleApiClient) != null){
			gplusName = Plus.PeopleApi.getCurrentPerson(googleApiClient).getDisplayName();
	    }
		else {
			gplusName = "-";
		}
		
		((TextView) findViewById(R.id.name)).setText(gplusName);
		((TextView) findViewById(R.id.accountName)).setText(gplusEmail);
		
		updateSubmitButton();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		 if (requestCode == 9000 && resultCode == RESULT_OK){
			 // Other request codes and failed resolutions are ignored.
			 connectionResult = null;
		      googleApiClient.connect();
		    }
	}
	
	@Override
	protected void onStart() {
		// Connecting here pairs with the disconnect in onStop, so the client is connected only
		// while the activity is started.
		googleApiClient.connect();
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		googleApiClient.disconnect();
		super.onStop();
	}

	
	/**
	 * The null tests come before equals, so equals is never called on a null password. For
	 * example, both passwords "abc1", terms ticked and Google values "" enable the button.
	 */
	final void updateSubmitButton(){
		// Requires the Google email and name (empty when Google could not connect), both passwords
		// present and equal, and the terms accepted.
		submitButton.setEnabled((gplusEmail != null) && (gplusName !=null) && (password !=null) 
				&&(passwordRepeat != null) && (password.equals(passwordRepeat))&& (termsAccepted));
	}
	
	@OnClick(R.id.textCondizioni)
	public void showCondizioni() {
		final Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", getString(R.string.url_condizioni));
        startActivity(intent);
	}
	@OnClick(R.id.sign_out_button)
	void disconnectGplus(){
		// This only acts while connected. Nulling the values makes updateSubmitButton fail until
		// onConnected or onConnectionFailed sets them again.
		if (googleApiClient.isConnected()) {
		    Plus.AccountApi.clearDefaultAccount(googleApiClient);
		    gplusName = null;
		    gplusEmail = null;
		    ((TextView) findViewById(R.id.name)).setText("");
			((TextView) findViewById(R.id.accountName)).setText("");
		    // Reconnecting after clearing the default account lets the user choose a Google
		    // account again.
		    googleApiClient.disconnect();
		    googleApiClient.connect();
		}

		
	}
}
