/*
 * Mutable holder of references to the header views; every field is null until assigned.
 */
package com.rennenia.applib.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of the drawer header.
 */
public class HeaderViews {
    public View background;
    public TextView title;
    public ImageView icon;
}
