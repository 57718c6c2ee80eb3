package com.solbetor.billing;

/**
 * The inventory listener under its second name: the query result arrives as onInventoryFinished.
 */
public interface OnInventoryFinishedListener extends OnInventoryQueryListener {
    void onInventoryFinished(BillingResult result, Inventory inventory);

    @Override
    default void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
        onInventoryFinished(result, inventory);
    }
}
