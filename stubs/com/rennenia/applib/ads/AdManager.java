// Stand-in for the applib's ad-supported store client: nothing is ever bought, unless a test's own call sets a purchase.
package com.rennenia.applib.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.rennenia.applib.billing.BillingListener;
import com.rennenia.applib.util.AppSettings;

import java.util.HashSet;
import java.util.Set;

public class AdManager {
    private static final Set<String> PURCHASED = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AppSettings settings;
    private final BillingListener listener;

    public AdManager(Context context, AppSettings settings, BillingListener listener) {
        this.settings = settings;
        this.listener = listener;
    }

    /** For tests only: marks a SKU as bought (or not). */
    public static void setPurchased(String sku, boolean bought) {
        if (bought) {
            PURCHASED.add(sku);
        } else {
            PURCHASED.remove(sku);
        }
    }

    /** Connects and reports each SKU that is bought. */
    public void resume() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (String sku : new String[]{settings.getAdsSku(), settings.getPaidSku(), settings.getPromoSku()}) {
                    if (PURCHASED.contains(sku)) {
                        listener.onPurchaseStatus(sku, true);
                    }
                }
            }
        });
    }

    public void pause() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Drops a flow still pending. */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Buys the ad-free SKU: the store answers "not purchased" unless a test marked it bought. */
    public void purchase() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingStart();
                String sku = settings.getAdsSku();
                listener.onPurchaseStatus(sku, PURCHASED.contains(sku));
                listener.onBillingFinished(false);
            }
        });
    }

    /** No store screen is ever opened, so no result belongs to it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
