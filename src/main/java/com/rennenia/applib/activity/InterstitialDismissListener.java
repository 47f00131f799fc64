/*
 * On dismissal of the dialog, stops and hides the splashScreen view and then schedules the update
 * check. When no such view is found, nothing happens, not even the update check.
 */
package com.rennenia.applib.activity;

import android.content.DialogInterface;
import android.view.View;

import com.rennenia.applib.R;

class InterstitialDismissListener implements DialogInterface.OnDismissListener {
    final BaseActivity2 host;

    InterstitialDismissListener(BaseActivity2 activity) {
        this.host = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        View splash = this.host.findViewById(R.id.splashScreen);
        if (splash != null) {
            splash.clearAnimation();
            splash.setVisibility(View.GONE);
            this.host.scheduleUpdateCheck();
        }
    }
}
