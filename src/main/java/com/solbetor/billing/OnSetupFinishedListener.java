/*
 * Receives the outcome of binding to the billing service and checking its support.
 */
package com.solbetor.billing;

public interface OnSetupFinishedListener {
    void onSetupFinished(BillingResult result);
}
