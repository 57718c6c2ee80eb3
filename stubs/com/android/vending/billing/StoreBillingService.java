/*
 * Stand-in for the Play store's In-app Billing v3 service (package "com.android.vending", bound
 * with action "com.android.vending.billing.InAppBillingService.BIND"), which cannot be installed
 * here. It answers as a store where nothing has been paid:
 *  - billing v3 for in-app items is supported;
 *  - the inventory owns nothing;
 *  - every buy request answers ITEM_UNAVAILABLE, so no purchase goes through;
 *  - consuming any token answers ITEM_NOT_OWNED.
 * It has no switch, key, setting or property that makes it paid. A run registers its binder,
 * onBind(intent), for the BIND intent above (Robolectric:
 * setComponentNameAndServiceForBindServiceForIntent).
 */
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public class StoreBillingService extends Service {
    static final int RESULT_OK = 0;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    static final int RESULT_ITEM_UNAVAILABLE = 4;
    static final int RESULT_ITEM_NOT_OWNED = 8;

    @Override
    public IBinder onBind(Intent intent) {
        return new IInAppBillingService.Stub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return StoreBillingService.this.isBillingSupported(apiVersion, packageName, type);
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                    String developerPayload) {
                return StoreBillingService.this.getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                return StoreBillingService.this.getPurchases(apiVersion, packageName, type, continuationToken);
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                return StoreBillingService.this.consumePurchase(apiVersion, packageName, purchaseToken);
            }
        };
    }

    protected int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    protected Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
        return bundle;
    }

    protected Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return bundle;
    }

    protected int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return RESULT_ITEM_NOT_OWNED;
    }
}
