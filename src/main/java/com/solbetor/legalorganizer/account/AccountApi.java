/*
 * Declares the three account operations behind one interface: registration, login that returns a
 * token string, and password recovery.
 */
package com.solbetor.legalorganizer.account;

import com.solbetor.legalorganizer.retrofit.model.RegistrazioneResponse;

public interface AccountApi {
    RegistrazioneResponse registerUser(String email, String password, String name, String accountType);
    String login(String username, String password, String authType);
    boolean recoverPassword(String accountName);
}
