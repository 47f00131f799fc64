/*
 * Routes any click on the view it is set on to the host activity's openWebPage; the clicked view
 * itself is not used.
 */
package com.rennenia.applib.activity;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    final BaseActivity2 host;

    FooterClickListener(BaseActivity2 activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        this.host.openWebPage();
    }
}
