/*
 * Hides the splash when run, without checking whether an interstitial has loaded by then.
 */
package com.rennenia.applib.activity;

class SplashTimeoutRunnable implements Runnable {
    final BaseActivity2 host;

    SplashTimeoutRunnable(BaseActivity2 activity) {
        this.host = activity;
    }

    @Override
    public void run() {
        this.host.hideSplash();
    }
}
