/*
 * Wraps a caller's AdListener for one interstitial request and tests each result against the
 * host's lastAdTime and adTimeout window. Inside the window a loaded ad is shown and reported as
 * loaded. Outside it, a load is reported as failure 7864. Close and left-application events are
 * always forwarded, and the loading overlay is hidden on them.
 */
package com.rennenia.applib.activity;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final AdListener adListener;
    final BaseActivity owner;

    InterstitialAdListener(BaseActivity activity, AdListener adListener) {
        this.owner = activity;
        this.adListener = adListener;
    }

    @Override
    public void onAdClosed() {
        BaseActivity.logWarning("Interstitial Closed");
        if (this.adListener != null) {
            this.adListener.onAdClosed();
        }
        this.owner.hideLoadingOverlay();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Failures outside the window are ignored entirely here. Setting adShown inside it stops
        // AdTimeoutRunnable from reporting a second failure. Example: with lastAdTime 1000 and
        // adTimeout 5000, a failure at 4000 is reported and one at 7000 is not.
        if (System.currentTimeMillis() - this.owner.lastAdTime < this.owner.adTimeout) {
            this.owner.adShown = true;
            BaseActivity.logWarning("Interstitial Failed To Load ErrocCode:" + errorCode);
            if (this.adListener != null) {
                this.adListener.onAdFailedToLoad(errorCode);
            }
            this.owner.hideLoadingOverlay();
        }
    }

    @Override
    public void onAdLeftApplication() {
        BaseActivity.logWarning("Interstitial Left Application");
        if (this.adListener != null) {
            this.adListener.onAdLeftApplication();
        }
        this.owner.hideLoadingOverlay();
    }

    @Override
    public void onAdLoaded() {
        // adShown is set before the window test, so even a late load stops AdTimeoutRunnable's
        // 7864 report. The late branch sends its own 7864 instead.
        this.owner.adShown = true;
        if (System.currentTimeMillis() - this.owner.lastAdTime < this.owner.adTimeout) {
            // On this path the overlay is left to onAdClosed or onAdLeftApplication to hide.
            this.owner.interstitialAd.show();
            if (this.adListener != null) {
                this.adListener.onAdLoaded();
                return;
            }
            return;
        }
        Log.w("Ads Failed", "timeout: " + this.owner.adTimeout);
        if (this.adListener != null) {
            this.adListener.onAdFailedToLoad(7864);
        }
        this.owner.hideLoadingOverlay();
    }
}
