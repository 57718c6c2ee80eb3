package com.solbetor.billing;

/**
 * Second name of the inventory-finished listener.
 */
public interface InventoryQueryListener extends OnInventoryFinishedListener {
}
