/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed. The stored
 * host is never read.
 */
package com.rennenia.applib.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final BaseActivity host;

    DismissDialogClickListener(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
