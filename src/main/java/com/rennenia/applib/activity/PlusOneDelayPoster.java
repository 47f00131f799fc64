/*
 * When run, posts a PlusOneCheckRunnable one second later on a Handler for the current thread,
 * which must therefore have a Looper.
 */
package com.rennenia.applib.activity;

import android.os.Handler;

class PlusOneDelayPoster implements Runnable {
    final BaseActivity2 host;

    PlusOneDelayPoster(BaseActivity2 activity) {
        this.host = activity;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new PlusOneCheckRunnable(this), 1000L);
    }
}
