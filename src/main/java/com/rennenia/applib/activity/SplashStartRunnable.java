/*
 * Runs the start-up steps in a fixed order. It preloads the interstitial without showing it, then
 * sets up services, then starts the store.
 */
package com.rennenia.applib.activity;

class SplashStartRunnable implements Runnable {
    final BaseActivity2 host;

    SplashStartRunnable(BaseActivity2 activity) {
        this.host = activity;
    }

    @Override
    public void run() {
        this.host.loadInterstitial(false);
        this.host.setUpServices();
        this.host.startStore();
    }
}
