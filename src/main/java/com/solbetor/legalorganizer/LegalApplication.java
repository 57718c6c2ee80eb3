package com.solbetor.legalorganizer;

import android.accounts.Account;
import android.app.Application;

/**
 * Holds the synced account that StartActivity finds, for the screens that sync.
 */
public class LegalApplication extends Application {
	private Account account;

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}
}
