/*
 * Handles the outcome of an in-app purchase for SupportActivity. On failure it only logs. On
 * success, the "no_adx" purchase turns ads off by writing view_ads false, and the purchase is
 * consumed. Any other SKU is consumed with the activity's consume listener. Nothing happens once
 * the activity's billingHelper is null.
 */
package com.solbetor.legalorganizer;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.solbetor.billing.BillingResult;
import com.solbetor.billing.OnPurchaseFinishedListener;
import com.solbetor.billing.Purchase;

class PurchaseFinishedListener2 implements OnPurchaseFinishedListener {

  final SupportActivity activity;

  PurchaseFinishedListener2(SupportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPurchaseFinished(BillingResult result, Purchase purchase) {

    if (activity.billingHelper != null) {

      if (result.isFailure()) {

        Log.i("Purchasing Failure", "Error purchasing: " + result);
      } else if (result.isSuccess()) {


        if (purchase.getSku().equals("no_adx")) {
          // Ads Remover sku

          SharedPreferences.Editor editor = activity.userPreferences.edit();
          // commit writes synchronously, so the flag is stored before the consume call.
          editor.putBoolean("view_ads", false);
          editor.commit();
          // No consume listener is passed, so this branch shows its own toast instead of
          // SupportConsumeFinishedListener's.
          activity.billingHelper.consume(purchase, null);
          Toast.makeText(activity.getApplicationContext(),
              "Grazie! Banner rimossi",
              Toast.LENGTH_LONG).show();
        } else {


          activity.billingHelper.consume(purchase, activity.consumeListener);
        }
      }
    }
  }
}
