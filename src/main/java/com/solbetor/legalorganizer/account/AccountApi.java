package com.solbetor.legalorganizer.account;

import com.solbetor.legalorganizer.retrofit.model.RegistrazioneResponse;

/**
 * Backend account operations; login returns the auth token string.
 */
public interface AccountApi {
    RegistrazioneResponse registerUser(String name, String email, String password, String password2);
    String login(String username, String password, String authType);
    boolean recoverPassword(String accountName);
}
