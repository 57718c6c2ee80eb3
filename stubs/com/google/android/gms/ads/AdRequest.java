// Stand-in for com.google.android.gms.ads.AdRequest and its Builder.
// The request carries nothing, as no ad is loaded.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
