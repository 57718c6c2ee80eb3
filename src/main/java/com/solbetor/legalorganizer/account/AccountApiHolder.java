/*
 * Holds one shared AccountApi instance, created once when this class is loaded.
 */
package com.solbetor.legalorganizer.account;

public class AccountApiHolder {
    public static final AccountApi api = new LegalAccountApi();
}
