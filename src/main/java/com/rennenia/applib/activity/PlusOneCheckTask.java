/*
 * Posted by PlusOneDelayedPoster. Calls setupPlusOneButtons on the host's root view with the
 * enabled flag from AppHelper, and logs when the call returns false.
 */
package com.rennenia.applib.activity;

import com.rennenia.applib.utils.AppConfig;
import com.rennenia.applib.utils.AppHelper;

class PlusOneCheckTask implements Runnable {
    final PlusOneDelayedPoster poster;

    PlusOneCheckTask(PlusOneDelayedPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        if (!this.poster.host.setupPlusOneButtons(this.poster.host.getRootView(), AppHelper.isPlusOneEnabled(this.poster.host))) {
            AppConfig.log("Google PlusOneButton not found in layout");
        }
    }
}
