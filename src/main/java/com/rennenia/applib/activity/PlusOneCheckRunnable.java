/*
 * Posted by PlusOneDelayPoster. Calls setupPlusOne on the host's root view with the enabled flag
 * from AppHelper, and logs a message when the call returns false.
 */
package com.rennenia.applib.activity;

import com.rennenia.applib.utils.AppConfig;
import com.rennenia.applib.utils.AppHelper;

class PlusOneCheckRunnable implements Runnable {
    final PlusOneDelayPoster poster;

    PlusOneCheckRunnable(PlusOneDelayPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        if (!this.poster.host.setupPlusOne(this.poster.host.getRootView(), AppHelper.isPlusOneEnabled(this.poster.host))) {
            AppConfig.log("Google PlusOneButton not found in layout");
        }
    }
}
