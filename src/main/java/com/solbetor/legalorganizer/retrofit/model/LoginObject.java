package com.solbetor.legalorganizer.retrofit.model;

/**
 * JSON body of POST /OAuth, with the same names as the form fields of the other doLogin.
 */
public class LoginObject {

    private String email;
    private String password;

    public LoginObject(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
