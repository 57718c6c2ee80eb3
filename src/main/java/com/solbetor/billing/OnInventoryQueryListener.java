/*
 * Receives an inventory query's result; inventory is null unless the result succeeded.
 */
package com.solbetor.billing;

public interface OnInventoryQueryListener {
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
