/*
 * Purchase callback for CodiciList: on success it stores the download URL, description and file
 * name for the bought SKU on the owner, shows a toast asking the user to wait, and starts
 * DownloadService with those values.
 */
package com.solbetor.legalorganizer;

import android.content.Intent;
import android.widget.Toast;

import com.solbetor.billing.BillingResult;
import com.solbetor.billing.OnPurchaseFinishedListener;
import com.solbetor.billing.Purchase;
import com.solbetor.ereader.DownloadService;

class PurchaseFinishedListener implements OnPurchaseFinishedListener {

    final CodiciList owner;

    PurchaseFinishedListener(CodiciList codici) {
        owner = codici;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        // Nothing is done if the owner's billingHelper has been cleared or the purchase failed.
        if (owner.billingHelper == null) return;
        if (result.isFailure()) {
            return;
        }
        if (result.isSuccess()) {
            owner.downloadUrl = System.getProperty("codici.url", "http://codici.example/") + "/" +
                    purchase.getSku() + ".zip";
            owner.downloadDescription = "Download codice Legal Organizer";
            owner.downloadFileName = purchase.getSku() + ".zip";

            Toast.makeText(owner.getApplicationContext(), "Acquisto completato,  attendere il termine del download",
                    Toast.LENGTH_LONG).show();
            Intent downloadService = new Intent(owner, DownloadService.class);
            downloadService.putExtra("url", owner.downloadUrl);
            // downloadTitle is not set in this method, so the title extra is whatever the owner
            // already holds, which may be null.
            downloadService.putExtra("title", owner.downloadTitle);
            downloadService.putExtra("description", owner.downloadDescription);
            downloadService.putExtra("filename", owner.downloadFileName);
            owner.startService(downloadService);

        }

    }
}
