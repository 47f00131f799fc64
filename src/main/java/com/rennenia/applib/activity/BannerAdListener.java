/*
 * Banner ad listener for BaseActivity2. It keeps the host's adsVisible flag and floatingIcon in
 * step with load results, and forwards every event to the host's optional adListener.
 */
package com.rennenia.applib.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
    final BaseActivity2 host;

    BannerAdListener(BaseActivity2 activity) {
        this.host = activity;
    }

    @Override
    public void onAdClosed() {
        if (this.host.adListener != null) {
            this.host.adListener.onAdClosed();
        }
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // On failure adsVisible is cleared, then the icon is shown unless hideAdsOnThisScreen() is
        // true. The outer listener is told after the superclass call.
        this.host.adsVisible = false;
        BaseActivity2.logWarning("FAILED TO LOAD ADS: " + errorCode);
        if (this.host.floatingIcon != null && !this.host.hideAdsOnThisScreen()) {
            this.host.floatingIcon.setVisibility(View.VISIBLE);
        }
        super.onAdFailedToLoad(errorCode);
        if (this.host.adListener != null) {
            this.host.adListener.onAdFailedToLoad(errorCode);
        }
    }

    @Override
    public void onAdLeftApplication() {
        if (this.host.adListener != null) {
            this.host.adListener.onAdLeftApplication();
        }
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        // On load the icon is hidden again, undoing what a failed load may have shown, and the
        // outer listener is told after the superclass call.
        this.host.adsVisible = true;
        if (this.host.floatingIcon != null) {
            this.host.floatingIcon.setVisibility(View.GONE);
        }
        super.onAdLoaded();
        if (this.host.adListener != null) {
            this.host.adListener.onAdLoaded();
        }
    }

    @Override
    public void onAdOpened() {
        if (this.host.adListener != null) {
            this.host.adListener.onAdOpened();
        }
        super.onAdOpened();
    }
}
