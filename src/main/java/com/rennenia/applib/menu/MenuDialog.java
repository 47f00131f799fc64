/*
 * Immutable row data that DrawerMenu.getView reads field by field. The package-private constructor
 * means entries from outside the package go through DialogBuilder.
 */
package com.rennenia.applib.menu;

import android.graphics.drawable.Drawable;

/**
 * One entry of the drawer menu: icon, title and whether it is highlighted.
 */
public class MenuDialog {
    final Drawable icon;
    final String title;
    final boolean active;

    MenuDialog(Drawable icon, String title, boolean active) {
        this.icon = icon;
        this.title = title;
        this.active = active;
    }
}
