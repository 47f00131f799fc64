/*
 * Makes the host's contentContainer visible and sets ready, so both change together when this
 * runnable runs.
 */
package com.rennenia.applib.activity;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final BaseActivity2 host;

    ShowViewRunnable(BaseActivity2 activity) {
        this.host = activity;
    }

    @Override
    public void run() {
        this.host.contentContainer.setVisibility(View.VISIBLE);
        this.host.ready = true;
    }
}
