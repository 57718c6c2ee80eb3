package com.solbetor.legalorganizer.retrofit.model;

/**
 * Reply of POST /OAuth; data is null when the server sends none.
 */
public class LoginResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Holds the auth token; RegistrazioneResponse uses it too.
     */
    public static class Data {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
