/*
 * Hosts the login and account screens inside the account-authenticator flow. onCreate shows
 * LoginFragment when no account of the app's type exists, and otherwise AccountFragment for the
 * first one. Fragments reach it through AuthCallbacks. finishLogin takes a login result intent,
 * stores the account with its token or password, sets the authenticator result, and starts
 * SyncRetrofitService with a Messenger over SyncResultHandler. That handler later dismisses the
 * progress dialog, enables sync and finishes the activity, and the base class then delivers the
 * result. Sign-up runs as a child activity under requestCode 1.
 */
package com.solbetor.legalorganizer.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.util.Log;
import android.widget.Toast;

import com.solbetor.legalorganizer.navigation.AuthCallbacks;
import com.solbetor.legalorganizer.sync.SyncRetrofitService;
import com.solbetor.studiolegale.R;
import com.solbetor.util.PreferenceUtils;

public class LegalAccountAuthActivity extends AccountAuthenticatorBaseActivity implements
		AuthCallbacks {
	
	public final static String CLASS_NAME = LegalAccountAuthActivity.class.getName();

	private AccountManager accountManager;
	
	private Handler handler;
	
	private String accountName;
	
	ProgressDialog progressDialog;
	
	private final int requestCode = 1;
	
	String authType;
	
	Account account;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_activity);
		setTitle("Login");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		loadAds();
        setupDrawer();
		
		accountManager = AccountManager.get(getBaseContext());
		
		try{
			// Only the first account of this type is used. An exception here is only printed, so
			// the screen can stay without a fragment.
			final Account[] availableAccounts = accountManager.getAccountsByType("com.legalorganizer.sync");
			if(availableAccounts.length == 0){
				showLoginFragment();
			} else {
				account = availableAccounts[0];
				accountName = account.name;
				showAccountFragment();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// This is the token type that finishLogin passes to setAuthToken. It defaults to "Full
		// access" when the launching intent has none.
		authType = getIntent().getStringExtra("AUTH_TYPE");
		if (authType == null) authType = "Full access";
		
		handler = new SyncResultHandler(this);
	}
	
	private void showAccountFragment(){
		AccountFragment accountFragment = AccountFragment.newInstance(accountName);
        getSupportFragmentManager().beginTransaction().add(R.id.container, accountFragment, AccountFragment.CLASS_NAME)
        		 .commit();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent){

		// This is the result of the SignUpActivity started by openSignUp. Only a non-OK result is
		// reported, with a toast; other request codes go to the superclass.
		if(requestCode == this.requestCode && resultCode == RESULT_OK){
			// sign-up completed, nothing else to do here
		} else if (requestCode == this.requestCode && resultCode != RESULT_OK){
			Toast.makeText(getBaseContext(), "Registrazione non completata. Riprovare", Toast.LENGTH_LONG).show();
		} else {
			super.onActivityResult(requestCode, resultCode, intent);
		}
		
	}

	public void startLoginTask(final String username, final String password) {
		// The account type comes from the launching intent, not from the form.
		final String accountType = getIntent().getStringExtra("ACCOUNT_TYPE");
		new LoginTask(this, username, password, accountType).execute();
	}
	
	final void finishLogin(final Intent intent){
		Log.d("legal", CLASS_NAME + "> finishLogin");
		final String accountName = intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
		final String accountPwd = intent.getStringExtra("USER_PASS");
		// Replacing the account field makes requestSync, removeAccount and SyncResultHandler act
		// on the account just logged in.
		account = new Account(accountName, intent.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE));
		// Either the launching intent or the result can mark a new account. Only then is the
		// account created and the token stored; otherwise only the password of an existing account
		// is updated.
		if (getIntent().getBooleanExtra("IS_ADDING_ACCOUNT", false) || intent.getBooleanExtra("IS_ADDING_ACCOUNT", false)) {
			Log.d("legal organizer", CLASS_NAME + "> finishLogin > addAccountExplicitly");
			final String authToken = intent.getStringExtra(AccountManager.KEY_AUTHTOKEN);
			// Creating the account on the device and setting the auth token we got
			accountManager.addAccountExplicitly(account, accountPwd, null);
			accountManager.setAuthToken(account, authType, authToken);
		} else {
			Log.d("legal organizer", CLASS_NAME + "> finishLogin > setPassword");
			accountManager.setPassword(account, accountPwd);
		}

        PreferenceUtils.setBooleanPreference(this, "utente_sync", "utente_sign_up", true);

		// The base class sends this bundle from finish, which SyncResultHandler calls after the
		// sync service replies. The same intent also becomes the activity result.
		setResultBundle(intent.getExtras());
        setResult(RESULT_OK, intent);

        Intent intentService = new Intent(this, SyncRetrofitService.class);
        intentService.putExtra("messenger", new Messenger(handler));

        // The dialog stays up until SyncResultHandler receives the service's message and dismisses
        // it.
        progressDialog = ProgressDialog.show(this, "Sincronizzazione dati",
                "Attendere, non interrompere la connessione");

        startService(intentService);
	}
	private void showLoginFragment(){
		LoginFragment newFragment = new LoginFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, newFragment, LoginFragment.CLASS_NAME)
        		 .commit();
	}

	@Override
	public void authenticate(String username, String password) {
		startLoginTask(username, password);
	}
	
	@Override
	public void openSignUp(){
		Intent intent = new Intent(this, SignUpActivity.class);
		intent.putExtra("IS_ADDING_ACCOUNT", true);
		// Copies every launching extra, including ACCOUNT_TYPE, which SignUpActivity reads.
		intent.putExtras(getIntent().getExtras());
		startActivityForResult(intent, this.requestCode);
	}

	@Override
	public void recoverPassword() {
		new RecoverPasswordFragment().show(getSupportFragmentManager(), null);
	}

	@Override
	public void requestSync() {
		// Pass the settings flags by inserting them in a bundle
		final Bundle settingsBundle = new Bundle();
		// All three flags are false, so this requests a normal sync that is not expedited and may
		// be retried.
		settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, false);
		settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
		settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);
		/*
		 * Request the sync for the current account, authority, and
		 * sync settings
		 */
		ContentResolver.requestSync(account, "com.solbetor.studiolegale.legalprovider", settingsBundle);
	}

	@Override
	public void removeAccount() {
		// With a null handler, the AccountManager calls RemoveAccountCallback on the main thread.
		accountManager.removeAccount(account, new RemoveAccountCallback(this), null);
	}
}
