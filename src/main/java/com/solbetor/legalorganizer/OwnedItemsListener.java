/*
 * Inventory-query callback for CodiciList that starts a DownloadService for each owned purchase
 * whose SKU is not already flagged in the owner's preferences. Purchases with SKU "no_adx" are
 * skipped, and a download starts only when the owner reports network access; otherwise a toast
 * asks the user to connect.
 */
package com.solbetor.legalorganizer;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.solbetor.billing.BillingResult;
import com.solbetor.billing.Inventory;
import com.solbetor.billing.OnInventoryQueryListener;
import com.solbetor.billing.Purchase;
import com.solbetor.ereader.DownloadService;

class OwnedItemsListener implements OnInventoryQueryListener {

    final CodiciList owner;

    OwnedItemsListener(CodiciList codiciList) {
        owner = codiciList;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
        // Nothing happens when the query failed or when billingHelper was cleared while the query
        // ran.
        if (!result.isFailure() && owner.billingHelper != null) {

            // download every purchased codice that is not installed yet
            for (Purchase purchase: inventory.getAllPurchases()) {

                if (!purchase.getSku().equals("no_adx")) {
                    // The owner's preferences hold a boolean keyed by SKU; an absent key reads as
                    // false, which leads to a download request.
                    boolean bought = owner.preferences.getBoolean(purchase.getSku(), false);


                    Log.i("CHECK_OWNER", Boolean.toString(bought));
                    if (!bought) {

                        if(owner.isNetworkAvailable(owner)){
                            Log.i("CHECK_NETWORK", "true");


                            // execute download
                            String urlString = System.getProperty("codici.url", "http://codici.example/") + "/" +
                                    purchase.getSku() + ".zip";
                            // The URL is the codici.url system property, or its fixed default,
                            // followed by "/" and SKU.zip; for SKU abc that is base + "/abc.zip".
                            // The same SKU.zip is the file name given to the service.
                            Intent downloadService = new Intent(owner, DownloadService.class);
                            downloadService.putExtra("url", urlString);
                            downloadService.putExtra("title", "Legal Organizer - Download Codice");
                            downloadService.putExtra("description", "Codice ");
                            downloadService.putExtra("filename", purchase.getSku() + ".zip");
                            // This listener never sets the SKU flag, so each later inventory query
                            // starts the download again while the flag reads false.
                            owner.startService(downloadService);

                        } else {
                            Log.i("CHECK_NETWORK", "false");
                            Toast.makeText(owner, "Attivare la connessione" +
                            		" web per il download dei codici acquistati", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            }
        }

    }
}
