package com.solbetor.legalorganizer;

import android.util.Log;

import com.solbetor.billing.BillingResult;
import com.solbetor.billing.OnSetupFinishedListener;

class BillingSetupListener implements OnSetupFinishedListener {

    final CodiciList owner;

    BillingSetupListener(CodiciList codiciList) {
        owner = codiciList;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            Log.d("SetupBilling Failed ","Problem setting up In-app Billing: " + result);
            return;
        }
        // Have we been disposed of in the meantime? If so, quit.
        if (owner.billingHelper == null) return;

        // IAB is fully set up. Now, let's get an inventory of stuff we own.
        owner.billingHelper.queryInventoryAsync(owner.inventoryListener);

    }
}
