package com.rennenia.applib;

/**
 * View ids of the applib's layouts.
 */
public final class IdRes {
    public static final int content = R.id.applib_activity_content;
    public static final int splash = R.id.splashScreen;
    public static final int overlay = R.id.splashScreen;
    public static final int adContainer = R.id.adLayout;
    public static final int adLogo = R.id.open_store_button;
    public static final int drawerLayout = R.id.drawer_layout;
    public static final int drawerList = R.id.left_drawer;
    public static final int drawerFooter = R.id.drawerFooter;
    public static final int drawerFooterButton = R.id.lyot_footer;
    public static final int menuHeaderBackground = R.id.lyot_drawer_header_appbutton;
    public static final int menuHeaderTitle = R.id.drawer_header_app_name;
    public static final int menuHeaderIcon = R.id.drawer_header_app_Icon;
    public static final int plusOneLayout = R.id.lyot_promoted;
    public static final int buyButton = R.id.button_promotion;

    private IdRes() {
    }
}
