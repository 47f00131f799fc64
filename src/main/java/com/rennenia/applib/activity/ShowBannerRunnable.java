/*
 * Makes the host's contentRoot visible and sets backEnabled, so both change together when this
 * runnable runs.
 */
package com.rennenia.applib.activity;

import android.view.View;

class ShowBannerRunnable implements Runnable {
    final BaseActivity host;

    ShowBannerRunnable(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public void run() {
        this.host.contentRoot.setVisibility(View.VISIBLE);
        this.host.backEnabled = true;
    }
}
