/*
 * When run, posts a PlusOneCheckTask one second later on a Handler for the current thread, which
 * must have a Looper.
 */
package com.rennenia.applib.activity;

import android.os.Handler;

class PlusOneDelayedPoster implements Runnable {
    final BaseActivity host;

    PlusOneDelayedPoster(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new PlusOneCheckTask(this), 1000L);
    }
}
