// Stand-in for com.google.android.gms.ads.AdSize. Only the one constant the app reads is here,
// the banner size. It carries no dimensions, as no ad is shown.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
