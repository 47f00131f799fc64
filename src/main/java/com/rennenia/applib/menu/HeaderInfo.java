/*
 * Immutable value describing the drawer header. The package-private constructor means only code in
 * this package, such as HeaderDataBuilder, can create one. The colours are packed ARGB ints as
 * returned by ContextCompat.getColor. textSize is a float, and the builder always passes -1.
 */
package com.rennenia.applib.menu;

import android.graphics.drawable.Drawable;

/**
 * What the drawer header shows. A text size of -1 keeps the layout's size.
 */
public class HeaderInfo {
    private final int backgroundColor;
    private final String title;
    private final int textColor;
    private final Drawable icon;
    private final float textSize;

    HeaderInfo(int backgroundColor, String title, int textColor, Drawable icon, float textSize) {
        this.backgroundColor = backgroundColor;
        this.title = title;
        this.textColor = textColor;
        this.icon = icon;
        this.textSize = textSize;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getTitle() {
        return title;
    }

    public int getTextColor() {
        return textColor;
    }

    public Drawable getIcon() {
        return icon;
    }

    public float getTextSize() {
        return textSize;
    }
}
