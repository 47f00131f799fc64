/*
 * Periodic work for the host, in two independent steps. The first starts the downloader when
 * feature 64 is set, the app type is below 2, the UpdateDelay interval has passed and the device
 * is online. The second generates recommendations when they are enabled, online and due.
 */
package com.rennenia.applib.activity;

import android.content.SharedPreferences;

import com.rennenia.applib.utils.AppHelper;

class AdShowRunnable implements Runnable {
    final BaseActivity2 host;

    AdShowRunnable(BaseActivity2 activity) {
        this.host = activity;
    }

    @Override
    public void run() {
        if (this.host.hasFeature(64) && this.host.getAppType() < 2) {
            long lastCheck = AppHelper.getPreferences(this.host).getLong("a4uUptime", 0L);
            // The timestamp is read from AppHelper's preferences but the delay from
            // host.getPrefs(). The delay defaults to 8640000 ms, which is 2.4 hours. On the first
            // run lastCheck is 0, so the difference is far larger and the first online run starts
            // the downloader.
            if (System.currentTimeMillis() - lastCheck > this.host.getPrefs().getLong("UpdateDelay", 8640000L) && this.host.hasInternet()) {
                this.host.startDownloader();
                SharedPreferences.Editor editor = AppHelper.getPreferences(this.host).edit();
                editor.putLong("a4uUptime", System.currentTimeMillis());
                editor.apply();
            }
        }
        if (this.host.hasRecomFeature() && this.host.hasInternet() && this.host.shouldShowRecom()) {
            this.host.generateRecom();
        }
    }
}
