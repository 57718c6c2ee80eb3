/*
 * Implements AccountApi by building a client through LegalRetrofitClient.init() on each call and
 * returning that client's answer directly. The callers shown run these methods from background
 * work.
 */
package com.solbetor.legalorganizer.account;

import com.solbetor.legalorganizer.retrofit.LegalRetrofitClient;
import com.solbetor.legalorganizer.retrofit.model.LoginObject;
import com.solbetor.legalorganizer.retrofit.model.RegistrazioneResponse;

public class LegalAccountApi implements AccountApi {
    @Override
    public RegistrazioneResponse registerUser(String email, String password, String name, String accountType) {
        // accountType is not forwarded; only email, password and name reach the service.
        return LegalRetrofitClient.init().registraUtente(email, password, name);
    }

    @Override
    public String login(String user, String password, String type) {
        // Unwraps the login response to its token; if getData() returns null, the chained call
        // throws a NullPointerException, which the shown callers catch as a failed login.
        return LegalRetrofitClient.init().doLogin(new LoginObject(user, password)).getData().getToken();
    }

    @Override
    public boolean recoverPassword(String accountName) {
        return LegalRetrofitClient.init().recuperaPassword(accountName);
    }
}
