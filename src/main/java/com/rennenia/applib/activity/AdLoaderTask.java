package com.rennenia.applib.activity;

import android.content.Context;

import com.rennenia.applib.popup.Popup;
import com.rennenia.applib.popup.PopupLoader;

class AdLoaderTask extends PopupLoader {
    final BaseActivity2 host;

    AdLoaderTask(BaseActivity2 activity, Context context, boolean enableAds) {
        super(context, enableAds);
        this.host = activity;
    }

    @Override
    public void onPopupLoaded(Popup popup, boolean adShown) {
        this.host.interstitial = popup;
        if (adShown) {
            this.host.hideSplash();
        }
    }
}
