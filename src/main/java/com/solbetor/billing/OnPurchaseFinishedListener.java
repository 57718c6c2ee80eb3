/*
 * Receives a purchase flow's outcome; purchase is null unless the flow succeeded.
 */
package com.solbetor.billing;

public interface OnPurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
