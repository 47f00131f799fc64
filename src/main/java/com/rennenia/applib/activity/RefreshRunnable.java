/*
 * Runs setUpServices and then startStore on the host BaseActivity2, in that order.
 */
package com.rennenia.applib.activity;

class RefreshRunnable implements Runnable {
    final BaseActivity2 host;

    RefreshRunnable(BaseActivity2 activity) {
        this.host = activity;
    }

    @Override
    public void run() {
        this.host.setUpServices();
        this.host.startStore();
    }
}
