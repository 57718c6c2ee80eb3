/*
 * Registers a user on a background thread. The constructor reads email, password and name from
 * SignUpActivity's form. doInBackground calls the registration API and packs the outcome into an
 * Intent. onPostExecute shows a toast on error, or the success dialog plus an OK result. A
 * successful result carries the account name, a fixed account type, the token, the password and
 * IS_ADDING_ACCOUNT, which are the same keys finishLogin reads. The activity's progress dialog is
 * shown for the duration of the call.
 */
package com.solbetor.legalorganizer.account;

import android.app.Activity;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.solbetor.legalorganizer.retrofit.model.RegistrazioneResponse;
import com.solbetor.studiolegale.R;

class RegisterTask extends AsyncTask<String, Void, Intent> {
		
		final SignUpActivity activity;
		
		String email, password, name;
		
		RegisterTask(final SignUpActivity activity){
			// Views are read here, before execute, because doInBackground runs off the UI thread
			// and must not touch them.
			this.activity = activity;
			// read the form values once the activity is known
			email = ((TextView) activity.findViewById(R.id.accountName)).getText()
				.toString().trim();
			password = ((TextView) activity.findViewById(R.id.accountPassword)).getText()
				.toString().trim();
			name = ((TextView) activity.findViewById(R.id.name)).getText().toString().trim();
		}
		
		@Override
		protected Intent doInBackground(String... params) {

			String authtoken = null;
			Bundle data = new Bundle();
			Log.d("legal organizer", activity.CLASS_NAME + "> Started authenticating");
			
			try {
				final RegistrazioneResponse response = AccountApiHolder.api.registerUser(email, password, name, activity.accountType);
				// onPostExecute decides on ERR_MSG alone, so a refused registration becomes ERR_MSG
				// here, whatever data the reply still carries.
				data.putBoolean("signUp", response.isSuccess());
				if (!response.isSuccess()) throw new IllegalStateException("Registrazione non riuscita");
				// Any exception from here on, such as a failed call or missing data, is turned
				// into ERR_MSG by the catch below.
				authtoken = response.getData().getToken();

				data.putString(AccountManager.KEY_ACCOUNT_NAME, email);
				data.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.legalorganizer.sync");
				data.putString(AccountManager.KEY_AUTHTOKEN, authtoken);
				data.putString("USER_PASS", password);

				data.putBoolean("IS_ADDING_ACCOUNT", true);

			} catch (Exception e) {
				// The message may be null, but the key is still stored, so onPostExecute still
				// takes the error branch.
				data.putString("ERR_MSG", e.getMessage());
			}

			final Intent res = new Intent();
			res.putExtras(data);
			return res;
		}
		
		@Override
		protected void onPreExecute() {
			activity.progressDialog.show();
		}

		@Override
		protected void onPostExecute(Intent intent) {
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}

			// On success, setResult only records the result. The activity closes when the dialog's
			// OK button runs FinishOnClickListener.
			if (intent.hasExtra("ERR_MSG")) {
				Toast.makeText(activity.getBaseContext(), intent.getStringExtra("ERR_MSG"),
						Toast.LENGTH_SHORT).show();
			} else {
				activity.showSuccessDialog();
				activity.setResult(Activity.RESULT_OK, intent);
			}
		}
	}
