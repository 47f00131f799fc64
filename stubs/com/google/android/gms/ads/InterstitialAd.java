// Stand-in for Google Mobile Ads' InterstitialAd: no ad is ever requested, so none loads, shows or calls back.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }
}
