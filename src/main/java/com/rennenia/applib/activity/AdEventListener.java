/*
 * Banner ad listener for BaseActivity. It keeps the host's bannerLoaded flag and adToggleView in
 * step with load results. It also forwards every event to the host's optional adListener, which
 * may be null and is checked each time.
 */
package com.rennenia.applib.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdEventListener extends AdListener {
    final BaseActivity host;

    AdEventListener(BaseActivity activity) {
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
        // On failure the flag is cleared first, then the toggle view is shown unless
        // shouldHideAds() is true. The outer listener is told after the superclass call.
        this.host.bannerLoaded = false;
        BaseActivity.logWarning("FAILED TO LOAD ADS: " + errorCode);
        if (this.host.adToggleView != null && !this.host.shouldHideAds()) {
            this.host.adToggleView.setVisibility(View.VISIBLE);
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
        // On load the toggle view is hidden again, undoing what a failed load may have shown.
        this.host.bannerLoaded = true;
        if (this.host.adToggleView != null) {
            this.host.adToggleView.setVisibility(View.GONE);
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
