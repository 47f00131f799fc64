// Stand-in for Google Mobile Ads' AdListener: the ad events, all empty by default.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    /** The stand-ins' answer to every load: there is no ad, so no fill, as a posted callback. */
    static void postNoFill(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Always no fill here, whereas Google Mobile Ads reports whatever error the
                    // request met.
                    listener.onAdFailedToLoad(3); // no fill
                }
            }
        });
    }
}
