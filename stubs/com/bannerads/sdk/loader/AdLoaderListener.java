// Stand-in for the "VM" ad SDK's interstitial load callback: told when a load failed or an ad loaded.
package com.bannerads.sdk.loader;

public interface AdLoaderListener {
    void onAdFailedToLoad(Interstitial ad, AdError error);

    void onAdLoaded(Interstitial ad);
}
