package com.rennenia.applib;

/**
 * Drawable ids of the applib.
 */
public final class DrawableRes {
    public static final int defaultLogo = R.drawable.edice_logo_60;
    public static final int buyButtonOnline = R.drawable.small_transparent_button;
    public static final int buyButtonOffline = R.drawable.btn_check_off_disabled;
    public static final int menuHeaderIcon = R.drawable.ic_launcher;
    public static final int menuMainIcon = R.drawable.icon_promoted;
    public static final int menuRemoveAdsIcon = R.drawable.icon_remove_ad;
    public static final int menuRateIcon = R.drawable.icon_rate_us;
    public static final int menuAboutIcon = R.drawable.icon_send_feedback;
    public static final int menuOptionsIcon = R.drawable.icon_like_us;

    private DrawableRes() {
    }
}
