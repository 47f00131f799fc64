/*
 * Drawer adapter bound to the host. Rows are inflated from originalActivity. A selection first
 * runs DrawerMenu's own onItemSelected, which is empty, and then passes the id to the host's
 * onMenuItemSelected.
 */
package com.rennenia.applib.activity;

import android.app.Activity;
import android.util.SparseArray;

import com.rennenia.applib.menu.DrawerMenu;

class MenuAdapter extends DrawerMenu {
    final BaseActivity2 host;

    MenuAdapter(BaseActivity2 activity, Activity originalActivity, SparseArray items) {
        super(originalActivity, items);
        this.host = activity;
    }

    @Override
    public void onItemSelected(int itemId) {
        super.onItemSelected(itemId);
        this.host.onMenuItemSelected(itemId);
    }
}
