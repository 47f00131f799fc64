/*
 * When a dialog is dismissed, hides the host's splashScreen view and then schedules the update
 * check.
 */
package com.rennenia.applib.activity;

import android.content.DialogInterface;
import android.view.View;

import com.rennenia.applib.R;

class DismissHideListener implements DialogInterface.OnDismissListener {
    final BaseActivity host;

    DismissHideListener(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        View overlay = this.host.findViewById(R.id.splashScreen);
        // findViewById gives null when the layout has no splashScreen view. In that case nothing
        // happens, not even the update check.
        if (overlay != null) {
            overlay.clearAnimation();
            overlay.setVisibility(View.GONE);
            this.host.scheduleUpdateCheck();
        }
    }
}
