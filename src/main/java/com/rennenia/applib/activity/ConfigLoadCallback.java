/*
 * PopupLoader subclass that stores each loaded Popup on the host. It dismisses the splash only
 * when the loader reports adShown as true.
 */
package com.rennenia.applib.activity;

import android.content.Context;

import com.rennenia.applib.popup.Popup;
import com.rennenia.applib.popup.PopupLoader;

class ConfigLoadCallback extends PopupLoader {
    final BaseActivity host;

    ConfigLoadCallback(BaseActivity activity, Context context, boolean enableAds) {
        super(context, enableAds);
        this.host = activity;
    }

    @Override
    public void onPopupLoaded(Popup popup, boolean adShown) {
        // The popup is stored even when adShown is false, so the host always holds the latest one.
        this.host.popupDialog = popup;
        if (adShown) {
            this.host.dismissSplash();
        }
    }
}
