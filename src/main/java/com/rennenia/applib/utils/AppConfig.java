/*
 * Lazily created singleton that reads the app's configuration from resources. It keeps the
 * application context's Resources, so it outlives the activity that first asked for it. The SKUs
 * are read once, in the constructor; every other getter reads its resource again on each call.
 * Each ad config comes from one four-entry string array.
 */
package com.rennenia.applib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.rennenia.applib.R;
import com.rennenia.applib.a4u.AdConfig;
import com.rennenia.applib.util.AppSettings;

/**
 * The app's links, ad configs, store ids and SKUs, read once from the applib_config resources.
 */
public final class AppConfig {
    private static AppConfig instance;

    private final Resources res;
    private final AppSettings settings;

    private AppConfig(Context context) {
        res = context.getResources();
        settings = new AppSettings(res.getString(R.string.applib_config_ads_sku),
                res.getString(R.string.applib_config_paid_sku), res.getString(R.string.applib_config_promo_sku));
    }

    /**
     * Synchronized so that two threads calling it first cannot create two instances.
     */
    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            // Taking the application context keeps the singleton from holding on to an activity.
            instance = new AppConfig(context.getApplicationContext());
        }
        return instance;
    }

    public static void log(String message) {
        Log.d("AppLib", message);
    }

    private AdConfig readAdConfig(int arrayId) {
        String[] values = res.getStringArray(arrayId);
        // Entries are, in order, provider, type, ad unit id and timeout in milliseconds. Fewer
        // than four entries throws ArrayIndexOutOfBoundsException, and a non-numeric timeout
        // throws NumberFormatException.
        return new AdConfig(values[0], values[1], values[2], Long.parseLong(values[3]));
    }

    public AdConfig getBannerAdConfig() {
        return readAdConfig(R.array.applib_config_banner_ad);
    }

    public AdConfig getInterstitialAdConfig() {
        return readAdConfig(R.array.applib_config_interstitial_ad);
    }

    /**
     * @return 0 for the ad manager, 1 for billing
     */
    public byte getPlatform() {
        // The integer is narrowed to a byte, so 0 and 1 pass unchanged but a value such as 200
        // would wrap to -56.
        return (byte) res.getInteger(R.integer.applib_config_platform);
    }

    /**
     * Always the same drawable; it is not read from configuration.
     */
    public int getLogoRes() {
        return R.drawable.edice_logo_60;
    }

    public AppSettings getSettings() {
        return settings;
    }

    public String getStoreUrl() {
        return res.getString(R.string.Rate_URL);
    }

    public String getPublisherName() {
        return res.getString(R.string.applib_config_publisher);
    }

    public String getSupportEmail() {
        return res.getString(R.string.applib_config_support_email);
    }

    public String getShareUrl() {
        return res.getString(R.string.applib_config_share_url);
    }

    /**
     * The share title and getMenuTitle both return the app_name string.
     */
    public String getShareTitle() {
        return res.getString(R.string.app_name);
    }

    public String getWebsiteUrl() {
        return res.getString(R.string.applib_config_website_url);
    }

    public String getFacebookUrl() {
        return res.getString(R.string.applib_config_facebook_url);
    }

    public String getGooglePlusUrl() {
        return res.getString(R.string.applib_config_google_plus_url);
    }

    public String getTwitterLink() {
        return res.getString(R.string.applib_config_twitter_url);
    }

    public String getMenuTitle() {
        return res.getString(R.string.app_name);
    }

    public String getGroupId() {
        return res.getString(R.string.applib_config_group_id);
    }

    /**
     * Same resource as the ads SKU, so this equals getSettings().getAdsSku().
     */
    public String getItemId() {
        return res.getString(R.string.applib_config_ads_sku);
    }
}
