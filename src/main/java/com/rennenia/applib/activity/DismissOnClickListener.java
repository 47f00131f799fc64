/*
 * Dialog button listener for BaseActivity2 that only dismisses the dialog, whichever button was
 * pressed. The host is never read.
 */
package com.rennenia.applib.activity;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    final BaseActivity2 host;

    DismissOnClickListener(BaseActivity2 activity) {
        this.host = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
