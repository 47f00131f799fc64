/*
 * Runs loadAdsAsync(false), then initSession, then startPlatform on the host. ReloadTask runs the
 * same steps without the ad load.
 */
package com.rennenia.applib.activity;

class RefreshTask implements Runnable {
    final BaseActivity host;

    RefreshTask(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public void run() {
        this.host.loadAdsAsync(false);
        this.host.initSession();
        this.host.startPlatform();
    }
}
