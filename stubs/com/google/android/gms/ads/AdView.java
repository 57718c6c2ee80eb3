// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads banner view).
// Ads are not rebuilt: this is a plain View that stays hidden and never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
        // Hidden, so the empty view takes no room in the layout it is added to.
        setVisibility(GONE);
    }

    /** setAdSize: kept for the caller, has no effect. */
    public void setAdSize(AdSize adSize) {
    }

    /** setAdUnitId: kept for the caller, has no effect. */
    public void setAdUnitId(String adUnitId) {
    }

    /** loadAd: no ad is requested or shown. */
    public void loadAd(AdRequest request) {
    }
}
