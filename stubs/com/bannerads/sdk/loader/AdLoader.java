// Stand-in for the "VM" ad SDK's interstitial loader: it never has an ad, so a load reports NO_FILL.
package com.bannerads.sdk.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdLoader implements Interstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdLoaderListener callback;

    public AdLoader(Context context, String adUnitId, AdLoaderListener callback, boolean option1, boolean option2, boolean option3) {
        this.callback = callback;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(AdLoader.this, AdError.NO_FILL);
            }
        });
    }

    /** Nothing was loaded, so nothing shows. */
    @Override
    public void show() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
