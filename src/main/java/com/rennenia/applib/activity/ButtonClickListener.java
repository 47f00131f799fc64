/*
 * Click listener that calls openMoreApps on the host BaseActivity, whatever view was clicked.
 */
package com.rennenia.applib.activity;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final BaseActivity host;

    ButtonClickListener(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        this.host.openMoreApps();
    }
}
