/*
 * Deferred interstitial request for BaseActivity. It reads the default AdConfig and sends its
 * adUnitId to loadCustomAd when provider is exactly "VM", otherwise to loadInterstitialAd. Either
 * way it passes the caller's listener through unchanged.
 */
package com.rennenia.applib.activity;

import com.rennenia.applib.a4u.AdConfig;
import com.google.android.gms.ads.AdListener;

class AdLoadRunnable implements Runnable {
    final AdListener adListener;
    final BaseActivity owner;

    AdLoadRunnable(BaseActivity activity, AdListener adListener) {
        this.owner = activity;
        this.adListener = adListener;
    }

    @Override
    public void run() {
        AdConfig defaultAdConfig = this.owner.getDefaultAdConfig();
        if (defaultAdConfig.provider.equals("VM")) {
            this.owner.loadCustomAd(defaultAdConfig.adUnitId, this.adListener);
        } else {
            this.owner.loadInterstitialAd(defaultAdConfig.adUnitId, this.adListener);
        }
    }
}
