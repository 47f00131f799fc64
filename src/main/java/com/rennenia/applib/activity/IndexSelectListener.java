/*
 * DrawerMenu built from a SparseArray of items. When an item is picked, it passes the selected
 * index on to the host's onMenuItemSelected.
 */
package com.rennenia.applib.activity;

import android.app.Activity;
import android.util.SparseArray;

import com.rennenia.applib.menu.DrawerMenu;

class IndexSelectListener extends DrawerMenu {
    final BaseActivity host;

    IndexSelectListener(BaseActivity activity, Activity originalActivity, SparseArray items) {
        super(originalActivity, items);
        this.host = activity;
    }

    @Override
    public void onItemSelected(int index) {
        // The superclass handling runs first, so the host reacts only after the menu has done its
        // own work.
        super.onItemSelected(index);
        this.host.onMenuItemSelected(index);
    }
}
