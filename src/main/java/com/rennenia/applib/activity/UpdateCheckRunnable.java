/*
 * Runs two independent checks. The downloader starts when feature 64 is set, getPlatform() is
 * below 2, the device is online, and more than UpdateDelay ms have passed since the stored
 * a4uUptime. The recommendation update runs when enabled, online and shouldGenerateRecom() all
 * hold.
 */
package com.rennenia.applib.activity;

import android.content.SharedPreferences;

import com.rennenia.applib.utils.AppHelper;

class UpdateCheckRunnable implements Runnable {
    final BaseActivity host;

    UpdateCheckRunnable(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public void run() {
        if (this.host.hasFeature(64) && this.host.getPlatform() < 2) {
            long lastCheck = AppHelper.getPreferences(this.host).getLong("a4uUptime", 0L);
            // Example: with the default 8640000 and a4uUptime missing (read as 0), the first check
            // passes. Once the current time is stored, it passes again only after another 8640000
            // ms.
            if (System.currentTimeMillis() - lastCheck > this.host.getPrefs().getLong("UpdateDelay", 8640000L) && this.host.hasConnection()) {
                this.host.startAppDownloader();
                SharedPreferences.Editor editor = AppHelper.getPreferences(this.host).edit();
                // The timestamp is written only after startAppDownloader is called, which restarts
                // the wait.
                editor.putLong("a4uUptime", System.currentTimeMillis());
                editor.apply();
            }
        }
        if (this.host.isRecomEnabled() && this.host.hasConnection() && this.host.shouldGenerateRecom()) {
            this.host.startRecomUpdate();
        }
    }
}
