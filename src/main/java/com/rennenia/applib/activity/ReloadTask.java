/*
 * Runs initSession and then startPlatform on the host, which is RefreshTask's order without its ad
 * load.
 */
package com.rennenia.applib.activity;

class ReloadTask implements Runnable {
    final BaseActivity host;

    ReloadTask(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public void run() {
        this.host.initSession();
        this.host.startPlatform();
    }
}
