// Stand-in for Google Mobile Ads' InterstitialAd: there is never an ad, so a load reports no fill
// and nothing shows.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is ignored here, whereas the real InterstitialAd keeps it.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The listener hears of no fill, as a posted callback. */
    public void loadAd(AdRequest request) {
        AdListener.postNoFill(adListener);
    }

    /** Nothing was loaded, so nothing shows. */
    public void show() {
    }
}
