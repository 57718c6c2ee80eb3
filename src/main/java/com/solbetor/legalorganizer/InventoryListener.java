package com.solbetor.legalorganizer;

import com.solbetor.billing.BillingResult;
import com.solbetor.billing.Inventory;
import com.solbetor.billing.OnInventoryFinishedListener;

/**
 * Receives the result of the inventory query started by SupportBillingSetupListener.
 */
class InventoryListener implements OnInventoryFinishedListener {
  final SupportActivity activity;
  InventoryListener(SupportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onInventoryFinished(BillingResult result, Inventory inv) {

    // The queried inventory is not used
    if (activity.billingHelper != null) {

      if (result.isFailure()) {

      }
    }
  }
}
