/*
 * Reports the outcome of consuming a purchase: a thank-you toast on success and a log entry
 * otherwise. It does nothing once the activity's billingHelper is null, so results that arrive
 * after the helper is cleared are ignored.
 */
package com.solbetor.legalorganizer;

import android.util.Log;
import android.widget.Toast;

import com.solbetor.billing.BillingResult;
import com.solbetor.billing.OnConsumeFinishedListener;
import com.solbetor.billing.Purchase;

class SupportConsumeFinishedListener implements OnConsumeFinishedListener {
  final SupportActivity activity;

  SupportConsumeFinishedListener(SupportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConsumeFinished(Purchase purchase, BillingResult result) {

    if (activity.billingHelper != null) {

      if (result.isSuccess()) {

        Toast.makeText(activity.getApplicationContext(), "Grazie!", Toast.LENGTH_LONG).show();
      } else {

        Log.i("Consuming", "error");
      }
    }
  }

}
