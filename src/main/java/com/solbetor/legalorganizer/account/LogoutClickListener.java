/*
 * Logout button handler for AccountFragment that asks the hosting activity, through the fragment's
 * AuthCallbacks, to remove the account.
 */
package com.solbetor.legalorganizer.account;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {
	
	final AccountFragment fragment;
	
	LogoutClickListener(final AccountFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.callbacks.removeAccount();
	}

}
