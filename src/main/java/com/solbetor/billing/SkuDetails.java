/*
 * Holds one store product's details, read from the second JSON string passed in; the first string
 * is kept as given and never parsed.
 */
package com.solbetor.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    String json;
    String json2;
    String productId;
    String type;
    String price;
    String title;
    String description;

    public SkuDetails(String json, String json2) throws JSONException {
        this.json = json;
        this.json2 = json2;
        // Only json2 is parsed here. Invalid JSON throws JSONException out of the constructor, and
        // any absent key leaves its field as an empty string through optString.
        JSONObject object = new JSONObject(this.json2);
        this.productId = object.optString("productId");
        this.type = object.optString("type");
        this.price = object.optString("price");
        this.title = object.optString("title");
        this.description = object.optString("description");
    }

    public String getProductId() {
        return this.productId;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SkuDetails:");
        // The text shows the raw json2 string, not the parsed fields.
        stringBuilder.append(this.json2);
        return stringBuilder.toString();
    }
}
