/*
 * Consume callback tied to a CodiciList: it only checks that the owner's billingHelper is still
 * set, and its success and failure branches are both empty.
 */
package com.solbetor.legalorganizer;

import com.solbetor.billing.BillingResult;
import com.solbetor.billing.OnConsumeFinishedListener;
import com.solbetor.billing.Purchase;

class ConsumeFinishedListener implements OnConsumeFinishedListener {

    final CodiciList owner;

    ConsumeFinishedListener(CodiciList codici) {
        owner = codici;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, BillingResult result) {
        // no action is taken when a consumption finishes
        if (owner.billingHelper == null) return;
        if (result.isSuccess()) {
        }
        else {
        }
    }
}
