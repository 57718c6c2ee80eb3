package com.solbetor.billing;

/**
 * Second name of the purchase-finished listener.
 */
public interface PurchaseListener extends OnPurchaseFinishedListener {
}
