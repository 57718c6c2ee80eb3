/*
 * Receives the purchase given to consume together with the consume outcome.
 */
package com.solbetor.billing;

public interface OnConsumeFinishedListener {
    void onConsumeFinished(Purchase purchase, BillingResult result);
}
