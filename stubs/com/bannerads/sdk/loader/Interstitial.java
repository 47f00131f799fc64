// Stand-in for the "VM" ad SDK's loaded interstitial; show() shows it.
package com.bannerads.sdk.loader;

public interface Interstitial {
    void show();
}
