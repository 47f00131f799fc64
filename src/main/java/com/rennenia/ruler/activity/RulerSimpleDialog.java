/*
 * Message dialog opened from the calibration menu's onAdd callback, built from the context alone;
 * the menu is kept only to reach its activity on close.
 */
package com.rennenia.ruler.activity;

import android.content.Context;

import com.rennenia.ruler.dialog.MessageDialog;

class RulerSimpleDialog extends MessageDialog {
    final RulerMenuDialog menuDialog;

    RulerSimpleDialog(final RulerMenuDialog menuDialog, Context context) {
        super(context);
        this.menuDialog = menuDialog;
    }

    /**
     * Closing only reopens the calibration menu.
     */
    @Override
    public void onClosed() {
        this.menuDialog.activity.showCalibrationMenu();
    }
}
