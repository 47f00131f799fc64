// Stand-in for the "VM" ad SDK's interstitial loader: it never has an ad, so a load reports NO_FILL.
package com.d.a.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdLoader implements b {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final s callback;

    public AdLoader(Context context, String adUnitId, s callback, boolean option1, boolean option2, boolean option3) {
        this.callback = callback;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.a(AdLoader.this, a.NO_FILL);
            }
        });
    }

    /** Nothing was loaded, so nothing shows. */
    @Override
    public void d() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
