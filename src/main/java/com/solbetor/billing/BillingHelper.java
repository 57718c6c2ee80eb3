/*
 * Wraps the Play store's In-app Billing v3 service for one-time items. startSetup binds to the
 * store and stores the bound interface in service only after isBillingSupported answers RESULT_OK;
 * every later call reads that field first and fails with ERROR_NOT_SET_UP when it is null.
 * queryInventoryAsync and consume make their remote calls on an AsyncTask and report in
 * onPostExecute. launchPurchaseFlow calls getBuyIntent on the calling thread and starts the
 * store's screen, whose result must come back through the activity's onActivityResult into
 * handleActivityResult; requestCode and purchaseListener carry the pending purchase between those
 * two calls. dispose unbinds and clears this shared state.
 */
package com.solbetor.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Client of the Play store's In-app Billing v3 service, for in-app items.
 * Results reach the listeners on the main thread.
 */
public class BillingHelper {
    /**
     * Passed to every service call; setup fails unless isBillingSupported accepts this version for
     * in-app items.
     */
    static final int API_VERSION = 3;
    /**
     * Item type for one-time purchases, as opposed to subscriptions; every query, buy and setup
     * check here uses it.
     */
    static final String ITEM_TYPE_INAPP = "inapp";

    // response codes of the store
    static final int RESULT_OK = 0;
    /**
     * handleActivityResult also uses this when the activity result is not RESULT_OK or carries no
     * data.
     */
    static final int RESULT_USER_CANCELED = 1;
    /**
     * Also reported when the binder yields no interface or when bindService returns false.
     */
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    // codes of this helper
    static final int ERROR_REMOTE_EXCEPTION = -1001;
    /**
     * Covers a missing or non-numeric RESPONSE_CODE, missing purchase lists or buy intent, and
     * purchase JSON that fails to parse.
     */
    static final int ERROR_BAD_RESPONSE = -1002;
    static final int ERROR_SEND_INTENT_FAILED = -1004;
    static final int ERROR_NOT_SET_UP = -1005;

    /**
     * Bundle and intent-extra keys defined by the billing service.
     */
    static final String RESPONSE_CODE = "RESPONSE_CODE";
    static final String BUY_INTENT = "BUY_INTENT";
    static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    static final String INAPP_PURCHASE_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    /**
     * Non-empty when getPurchases has more owned items to return; queryInventoryAsync keeps
     * requesting pages until it comes back empty.
     */
    static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    Context context;
    /**
     * Set only after setup succeeds and cleared on disconnect or dispose, so null means "not set
     * up" to every caller.
     */
    IInAppBillingService service;
    /**
     * Kept so dispose can unbind the same connection; null after dispose.
     */
    ServiceConnection connection;
    /**
     * Request code and listener of the one purchase awaiting handleActivityResult; a new launch
     * overwrites both.
     */
    int requestCode;
    OnPurchaseFinishedListener purchaseListener;

    // The public key would check the store's signatures of the purchase data; no signature is
    // checked here.
    public BillingHelper(Context context, String base64PublicKey) {
        this.context = context;
    }

    /**
     * The listener hears the outcome either right here when bindService fails, or later from
     * onServiceConnected.
     */
    public void startSetup(final OnSetupFinishedListener listener) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                IInAppBillingService billing = IInAppBillingService.Stub.asInterface(binder);
                if (billing == null) {
                    listener.onSetupFinished(new BillingResult(RESULT_BILLING_UNAVAILABLE,
                            "Billing service unavailable"));
                    return;
                }
                try {
                    // service is assigned only after this check passes, so a device without v3
                    // support behaves like one not set up.
                    int response = billing.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
                    if (response != RESULT_OK) {
                        listener.onSetupFinished(new BillingResult(response, "Billing v3 not supported"));
                        return;
                    }
                } catch (RemoteException e) {
                    listener.onSetupFinished(new BillingResult(ERROR_REMOTE_EXCEPTION,
                            "RemoteException while setting up billing"));
                    return;
                }
                service = billing;
                listener.onSetupFinished(new BillingResult(RESULT_OK, "Setup successful"));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Later calls then fail with ERROR_NOT_SET_UP; nothing here rebinds or tells the
                // setup listener.
                service = null;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Limiting the intent to the store's package means only that app's service can answer the
        // bind action.
        intent.setPackage("com.android.vending");
        // A false return means no onServiceConnected will follow, so the failure has to be
        // reported here.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            listener.onSetupFinished(new BillingResult(RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device"));
        }
    }

    /**
     * The listener gets an Inventory only when the result succeeds, otherwise null.
     */
    public void queryInventoryAsync(final OnInventoryQueryListener listener) {
        // Snapshot taken on the calling thread; a dispose after this point does not stop the
        // background work from using it.
        final IInAppBillingService billing = service;
        final String packageName = context.getPackageName();
        new AsyncTask<Void, Void, BillingResult>() {
            // Filled in the background and read in onPostExecute; on any failure the pages
            // gathered so far are dropped.
            final List<Purchase> purchases = new ArrayList<Purchase>();

            @Override
            protected BillingResult doInBackground(Void... params) {
                if (billing == null) {
                    return new BillingResult(ERROR_NOT_SET_UP, "Billing is not set up");
                }
                // Null asks for the first page; each later call passes the token from the previous
                // Bundle. Example: a first page returning token "t" leads to a second call with
                // "t", and a page with no token ends the loop.
                String continuationToken = null;
                try {
                    do {
                        Bundle owned = billing.getPurchases(API_VERSION, packageName, ITEM_TYPE_INAPP,
                                continuationToken);
                        int response = getResponseCode(owned);
                        if (response != RESULT_OK) {
                            return new BillingResult(response, "Error refreshing inventory");
                        }
                        ArrayList<String> dataList = owned.getStringArrayList(INAPP_PURCHASE_DATA_LIST);
                        // The item list is only checked for presence; the Purchase objects are
                        // built from the data list alone.
                        if (owned.getStringArrayList(INAPP_PURCHASE_ITEM_LIST) == null || dataList == null) {
                            return new BillingResult(ERROR_BAD_RESPONSE, "Inventory without purchase lists");
                        }
                        for (String purchaseData : dataList) {
                            // One malformed entry throws JSONException and fails the whole query.
                            purchases.add(new Purchase(purchaseData));
                        }
                        continuationToken = owned.getString(INAPP_CONTINUATION_TOKEN);
                    } while (!TextUtils.isEmpty(continuationToken));
                } catch (RemoteException e) {
                    return new BillingResult(ERROR_REMOTE_EXCEPTION, "RemoteException while refreshing inventory");
                } catch (JSONException e) {
                    return new BillingResult(ERROR_BAD_RESPONSE, "Error parsing purchase data");
                }
                return new BillingResult(RESULT_OK, "Inventory refresh successful");
            }

            @Override
            protected void onPostExecute(BillingResult result) {
                listener.onQueryInventoryFinished(result, result.isSuccess() ? new Inventory(purchases) : null);
            }
        }.execute();
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnPurchaseFinishedListener listener) {
        if (service == null) {
            listener.onPurchaseFinished(new BillingResult(ERROR_NOT_SET_UP, "Billing is not set up"), null);
            return;
        }
        try {
            // The developer payload is empty, and this remote call runs on the calling thread.
            Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku,
                    ITEM_TYPE_INAPP, "");
            int response = getResponseCode(buyIntentBundle);
            if (response != RESULT_OK) {
                listener.onPurchaseFinished(new BillingResult(response, "Unable to buy " + sku), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(BUY_INTENT);
            if (pendingIntent == null) {
                listener.onPurchaseFinished(new BillingResult(ERROR_BAD_RESPONSE, "No buy intent for " + sku), null);
                return;
            }
            // Stored before starting the intent so handleActivityResult can match the returning
            // request code.
            this.requestCode = requestCode;
            purchaseListener = listener;
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // Cleared so a later activity result with the same code is not taken for this failed
            // launch.
            purchaseListener = null;
            listener.onPurchaseFinished(new BillingResult(ERROR_SEND_INTENT_FAILED, "Failed to send buy intent"), null);
        } catch (RemoteException e) {
            listener.onPurchaseFinished(new BillingResult(ERROR_REMOTE_EXCEPTION,
                    "RemoteException while starting purchase flow"), null);
        }
    }

    /**
     * Returns false when no purchase is pending or the code differs, leaving the result to the
     * activity; otherwise it reports to the pending listener once and returns true.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseListener == null || requestCode != this.requestCode) {
            return false;
        }
        OnPurchaseFinishedListener listener = purchaseListener;
        // Cleared before reporting, so a repeated result with the same code returns false instead
        // of reporting twice.
        purchaseListener = null;
        // Example: RESULT_CANCELED gives RESULT_USER_CANCELED; RESULT_OK with a RESPONSE_CODE of 0
        // in the extras gives 0; RESULT_OK without that key gives ERROR_BAD_RESPONSE.
        int response = resultCode == Activity.RESULT_OK && data != null
                ? getResponseCode(data.getExtras()) : RESULT_USER_CANCELED;
        String purchaseData = response == RESULT_OK ? data.getStringExtra(INAPP_PURCHASE_DATA) : null;
        if (purchaseData == null) {
            // A store OK without purchase data becomes ERROR_BAD_RESPONSE, so success is never
            // reported without a Purchase.
            listener.onPurchaseFinished(new BillingResult(response == RESULT_OK ? ERROR_BAD_RESPONSE : response,
                    "Purchase not completed"), null);
            return true;
        }
        Purchase purchase;
        try {
            purchase = new Purchase(purchaseData);
        } catch (JSONException e) {
            listener.onPurchaseFinished(new BillingResult(ERROR_BAD_RESPONSE, "Error parsing purchase data"), null);
            return true;
        }
        listener.onPurchaseFinished(new BillingResult(RESULT_OK, "Purchase successful"), purchase);
        return true;
    }

    /**
     * Consuming by the purchase token lets the same sku be bought again; listener may be null.
     */
    public void consume(final Purchase purchase, final OnConsumeFinishedListener listener) {
        final IInAppBillingService billing = service;
        final String packageName = context.getPackageName();
        new AsyncTask<Void, Void, BillingResult>() {
            @Override
            protected BillingResult doInBackground(Void... params) {
                if (billing == null) {
                    return new BillingResult(ERROR_NOT_SET_UP, "Billing is not set up");
                }
                try {
                    int response = billing.consumePurchase(API_VERSION, packageName, purchase.token);
                    return new BillingResult(response, response == RESULT_OK
                            ? "Consumed " + purchase.getSku() : "Error consuming " + purchase.getSku());
                } catch (RemoteException e) {
                    return new BillingResult(ERROR_REMOTE_EXCEPTION, "RemoteException while consuming");
                }
            }

            @Override
            protected void onPostExecute(BillingResult result) {
                if (listener != null) {
                    listener.onConsumeFinished(purchase, result);
                }
            }
        }.execute();
    }

    /**
     * A second call finds connection null and only clears the fields again; tasks already started
     * keep their own service snapshot and still report.
     */
    public void dispose() {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        service = null;
        purchaseListener = null;
    }

    /**
     * Accepts any Number. Example: an Integer 0 gives 0 and a Long 7 gives 7; a null bundle, an
     * absent key or a non-number gives ERROR_BAD_RESPONSE.
     */
    static int getResponseCode(Bundle bundle) {
        Object code = bundle == null ? null : bundle.get(RESPONSE_CODE);
        return code instanceof Number ? ((Number) code).intValue() : ERROR_BAD_RESPONSE;
    }
}
