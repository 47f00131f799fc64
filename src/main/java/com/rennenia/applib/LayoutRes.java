package com.rennenia.applib;

/**
 * Layout ids of the applib.
 */
public final class LayoutRes {
    public static final int baseActivity = R.layout.base_content_layout;
    public static final int loadingOverlay = R.layout.loading_screen;
    public static final int drawerHeader = R.layout.menu_header;
    public static final int drawerFooter = R.layout.menu_footer;

    private LayoutRes() {
    }
}
