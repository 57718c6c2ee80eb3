/*
 * Reacts to the end of billing setup. On failure it logs. On success it starts an asynchronous
 * inventory query delivered to the activity's inventoryListener, and it skips the query if
 * billingHelper is null by then.
 */
package com.solbetor.legalorganizer;

import android.util.Log;

import com.solbetor.billing.BillingResult;
import com.solbetor.billing.OnSetupFinishedListener;

class SupportBillingSetupListener implements OnSetupFinishedListener {
  final SupportActivity activity;
  SupportBillingSetupListener(SupportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSetupFinished(BillingResult result) {

    if (!result.isSuccess()) {
      Log.i("SetupBilling Failed ", "Problem setting up In-app Billing: " + result);
    } else if (activity.billingHelper != null) {

      activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
    }
  }
}
