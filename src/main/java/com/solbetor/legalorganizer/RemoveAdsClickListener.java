/*
 * Starts the in-app purchase flow for the fixed "no_adx" SKU with request code 100, whatever SKU
 * is currently selected.
 */
package com.solbetor.legalorganizer;

import android.view.View;

class RemoveAdsClickListener implements View.OnClickListener {

  final SupportActivity activity;

  RemoveAdsClickListener(SupportActivity activity) {
    this.activity = activity;

  }

  @Override
  public void onClick(View v) {

    activity.billingHelper.launchPurchaseFlow(activity, "no_adx", 100, activity.purchaseListener);
  }
}
