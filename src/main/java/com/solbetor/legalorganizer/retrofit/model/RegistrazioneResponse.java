package com.solbetor.legalorganizer.retrofit.model;

/**
 * Reply of POST /user. Same data shape as LoginResponse.
 */
public class RegistrazioneResponse {

    private boolean success;
    private LoginResponse.Data data;

    public boolean isSuccess() {
        return success;
    }

    public LoginResponse.Data getData() {
        return data;
    }
}
