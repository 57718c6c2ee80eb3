/*
 * Pairs a store or helper response code with a message; only RESULT_OK counts as success, so every
 * negative helper code is a failure.
 */
package com.solbetor.billing;

public class BillingResult {
    int response;
    String message;

    BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return this.response == BillingHelper.RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String toString() {
        return this.message + " (response: " + this.response + ")";
    }
}
