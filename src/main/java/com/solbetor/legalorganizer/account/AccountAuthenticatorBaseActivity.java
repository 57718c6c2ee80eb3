package com.solbetor.legalorganizer.account;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;

import com.solbetor.legalorganizer.BaseDrawerActivity;

/**
 * Relays an AccountManager request through a drawer activity. The result, or a cancel when none
 * was set, is sent once, on finish.
 */
public class AccountAuthenticatorBaseActivity extends BaseDrawerActivity {
	
	private AccountAuthenticatorResponse authenticatorResponse = null;
	private Bundle resultBundle = null;
	
	/**
     * Set the result that is to be sent as the result of the request that caused this
     * Activity to be launched. If result is null or this method is never called then
     * the request will be canceled.
     * @param result this is returned as the result of the AbstractAccountAuthenticator request
     */
	public final void setResultBundle(Bundle result) {
		this.resultBundle = result;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get the AccountAuthenticatorResponse from the intent of this activity
        authenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (authenticatorResponse != null) {
            // Tells AccountManager that this activity is still handling the request.
            authenticatorResponse.onRequestContinued();
        }
    }

	/**
     * Retrieves the AccountAuthenticatorResponse from the intent of this activity and
     * if not null, it sends either the result of setResultBundle() or,
     * if not set, an error saying that the creation was canceled.
     */
    @Override
    public void finish() {
    	if (authenticatorResponse != null) {
            // send the result bundle back if set, otherwise send an error.
            if (resultBundle != null) {
                authenticatorResponse.onResult(resultBundle);
            } else {
                authenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            // Cleared so that a second finish() cannot send another result.
            authenticatorResponse = null;
        }
    	
    	super.finish();
    }
	
	
}
