package com.rennenia.applib;

/**
 * String ids of the applib.
 */
public final class StringRes {
    public static final int storeUrl = R.string.Rate_URL;
    public static final int moreAppsUrl = R.string.web_page_url;
    public static final int defaultTitle = R.string.app_name;
    public static final int alreadyPremiumTitle = R.string.AppAlreadyPurchased;
    public static final int alreadyPremiumMessage = R.string.RedownloadApp;
    public static final int storeErrorTitle = R.string.ErrorTile;
    public static final int storeMissing = R.string.RateErrorText;
    public static final int amazonStoreMissing = R.string.RateErrorTextAmazon;
    public static final int samsungStoreMissing = R.string.RateErrorTextSamsung;
    public static final int pressBackAgain = R.string.press_back;
    public static final int purchase_loading = R.string.applib_purchase_loading;
    public static final int menuHeaderTitle = R.string.facebook_info;
    public static final int menuMain = R.string.applib_sidemenu_main_button;
    public static final int menuRemoveAds = R.string.applib_sidemenu_removeads_button;
    public static final int menuRate = R.string.applib_sidemenu_rateus_button;
    public static final int menuAbout = R.string.applib_sidemenu_about_button;
    public static final int menuOptions = R.string.applib_sidemenu_settings_button;

    private StringRes() {
    }
}
