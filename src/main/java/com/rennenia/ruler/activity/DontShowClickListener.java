/*
 * Dialog button handler that clears the activity's permissionRationaleShown flag; the button index
 * is ignored and the dialog is not dismissed by this code.
 */
package com.rennenia.ruler.activity;

import android.content.DialogInterface;

class DontShowClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DontShowClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        activity.permissionRationaleShown = false;
    }
}
