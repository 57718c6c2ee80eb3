package com.solbetor.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-app purchase as the store reports it (INAPP_PURCHASE_DATA json).
 */
public class Purchase {
    String json;
    String sku;
    String token;

    Purchase(String json) throws JSONException {
        this.json = json;
        JSONObject object = new JSONObject(this.json);
        this.sku = object.getString("productId");
        this.token = object.optString("purchaseToken");
    }

    public String getSku() {
        return this.sku;
    }
}
