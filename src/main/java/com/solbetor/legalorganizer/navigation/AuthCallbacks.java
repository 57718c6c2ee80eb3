/*
 * Actions that the account fragments request from their host activity, implemented by
 * LegalAccountAuthActivity.
 */
package com.solbetor.legalorganizer.navigation;

public interface AuthCallbacks {
	
	void authenticate(String username, String password);
	
	void recoverPassword();
	
	void openSignUp();
	
	void requestSync();
	
	void removeAccount();

}
