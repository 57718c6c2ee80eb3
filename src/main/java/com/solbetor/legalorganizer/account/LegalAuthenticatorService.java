package com.solbetor.legalorganizer.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LegalAuthenticatorService extends Service {
	
	/** Simple service whose only function is to let the system fire up our authenticator */
	@Override
	public IBinder onBind(Intent intent) {
		// Each bind creates a new authenticator, and the system talks to its binder.
		return new LegalAccountAuthenticator(this).getIBinder();
	}
}
