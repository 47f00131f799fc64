package com.rennenia.applib.activity;

import com.rennenia.applib.a4u.AdConfig;
import com.google.android.gms.ads.AdListener;

class AdLoadRunnable implements Runnable {
    final AdListener adListener;
    final BaseActivity owner;

    AdLoadRunnable(BaseActivity activity, AdListener adListener) {
        this.owner = activity;
        this.adListener = adListener;
    }

    @Override
    public void run() {
        AdConfig defaultAdConfig = this.owner.getDefaultAdConfig();
        if (defaultAdConfig.provider.equals("VM")) {
            BaseActivity.access$600(this.owner, defaultAdConfig.adUnitId, this.adListener);
        } else {
            BaseActivity.access$1000(this.owner, defaultAdConfig.adUnitId, this.adListener);
        }
    }
}
