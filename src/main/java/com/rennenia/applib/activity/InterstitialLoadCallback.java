/*
 * Same window test as InterstitialAdListener, but for the bannerads SDK loader. A failure inside
 * the window is reported as 5555, a load inside it is shown through the loader, and a late load is
 * reported as 7864. The overlay is hidden on every path that gets past the window test.
 */
package com.rennenia.applib.activity;

import android.util.Log;

import com.bannerads.sdk.loader.AdError;
import com.bannerads.sdk.loader.AdLoaderListener;
import com.bannerads.sdk.loader.Interstitial;
import com.google.android.gms.ads.AdListener;

class InterstitialLoadCallback implements AdLoaderListener {
    final AdListener adListener;
    final BaseActivity owner;

    InterstitialLoadCallback(BaseActivity activity, AdListener adListener) {
        this.owner = activity;
        this.adListener = adListener;
    }

    @Override
    public void onAdFailedToLoad(Interstitial loader, AdError error) {
        // Unlike InterstitialAdListener, a failure here does not set adShown. If AdTimeoutRunnable
        // runs later, it can still report 7864.
        if (System.currentTimeMillis() - this.owner.lastAdTime < this.owner.adTimeout) {
            BaseActivity.logWarning("Interstitial Failed To Load ErrocCode:" + error.name());
            if (this.adListener != null) {
                this.adListener.onAdFailedToLoad(5555);
            }
            this.owner.hideLoadingOverlay();
        }
    }

    @Override
    public void onAdLoaded(Interstitial loader) {
        this.owner.adShown = true;
        // Example: with adTimeout 5000, a load 4999 ms after lastAdTime is shown. At 5000 ms the
        // strict < fails and the load is reported as 7864.
        if (System.currentTimeMillis() - this.owner.lastAdTime < this.owner.adTimeout) {
            loader.show();
            if (this.adListener != null) {
                this.adListener.onAdLoaded();
            }
            this.owner.hideLoadingOverlay();
            return;
        }
        Log.w("Ads Failed", "timeout: " + this.owner.adTimeout);
        if (this.adListener != null) {
            this.adListener.onAdFailedToLoad(7864);
        }
        this.owner.hideLoadingOverlay();
    }
}
