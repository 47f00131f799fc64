/*
 * Runnable that calls dismissSplash on the host BaseActivity, for code that needs this step as a
 * Runnable.
 */
package com.rennenia.applib.activity;

class ConfigLoadTask implements Runnable {
    final BaseActivity host;

    ConfigLoadTask(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public void run() {
        this.host.dismissSplash();
    }
}
