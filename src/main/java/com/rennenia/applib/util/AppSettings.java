/*
 * Immutable holder of the three purchase SKUs. AppConfig builds it from string resources, and
 * AdManagerCallback compares incoming SKUs with it.
 */
package com.rennenia.applib.util;

import android.content.Context;

import com.rennenia.applib.utils.AppHelper;

/**
 * The store SKUs of the app's purchases.
 */
public class AppSettings {
    private final String adsSku;
    private final String paidSku;
    private final String promoSku;

    public AppSettings(String adsSku, String paidSku, String promoSku) {
        this.adsSku = adsSku;
        this.paidSku = paidSku;
        this.promoSku = promoSku;
    }

    public String getAdsSku() {
        return adsSku;
    }

    public String getPaidSku() {
        return paidSku;
    }

    public String getPromoSku() {
        return promoSku;
    }

    /**
     * @return the flag that AppHelper.setAdsRemoved stores
     */
    public static boolean isAdsRemoved(Context context) {
        // Reads the same ADS_REMOVED key in the same preferences that AppHelper.isPremium checks.
        // It is false when nothing has been stored yet.
        return AppHelper.getPreferences(context).getBoolean("ADS_REMOVED", false);
    }
}
