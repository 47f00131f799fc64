/*
 * Timeout step for an interstitial request. It always hides the loading overlay, and reports
 * failure code 7864 to the caller's listener only if adShown is still false.
 */
package com.rennenia.applib.activity;

import com.google.android.gms.ads.AdListener;

class AdTimeoutRunnable implements Runnable {
    final AdListener adListener;
    final BaseActivity owner;

    AdTimeoutRunnable(BaseActivity activity, AdListener adListener) {
        this.owner = activity;
        this.adListener = adListener;
    }

    @Override
    public void run() {
        this.owner.hideLoadingOverlay();
        if (this.adListener != null && !this.owner.adShown) {
            this.adListener.onAdFailedToLoad(7864);
        }
    }
}
