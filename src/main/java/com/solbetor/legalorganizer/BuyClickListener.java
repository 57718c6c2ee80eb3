/*
 * Starts the in-app purchase flow for the activity's current selectedSku, with request code 10 and
 * the activity's purchase listener.
 */
package com.solbetor.legalorganizer;

import android.view.View;

class BuyClickListener implements View.OnClickListener {

  final SupportActivity activity;

  BuyClickListener(SupportActivity activity) {
    this.activity = activity;

  }

  @Override
  public void onClick(View v) {

    activity.billingHelper.launchPurchaseFlow(activity, activity.selectedSku, 10, activity.purchaseListener);
  }
}
