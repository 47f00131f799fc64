/*
 * Hands a loaded popup back to the host activity. The popup is always stored as the host's
 * interstitial. Only a load requested with showWhenLoaded also hides the splash, so a preload
 * leaves the splash in place.
 */
package com.rennenia.applib.activity;

import android.content.Context;

import com.rennenia.applib.popup.Popup;
import com.rennenia.applib.popup.PopupLoader;

class AdLoaderTask extends PopupLoader {
    final BaseActivity2 host;

    AdLoaderTask(BaseActivity2 activity, Context context, boolean showWhenLoaded) {
        super(context, showWhenLoaded);
        this.host = activity;
    }

    @Override
    public void onPopupLoaded(Popup popup, boolean showWhenLoaded) {
        this.host.interstitial = popup;
        if (showWhenLoaded) {
            this.host.hideSplash();
        }
    }
}
