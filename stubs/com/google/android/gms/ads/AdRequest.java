// Stand-in for com.google.android.gms.ads.AdRequest and its Builder.
// `Builder.a()` is build(). The request carries nothing, as no ad is loaded.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        /** build() */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
