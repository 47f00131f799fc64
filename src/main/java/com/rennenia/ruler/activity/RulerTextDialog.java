/*
 * Message dialog showing the text passed from the calibration menu's onEdit callback; the menu is
 * kept only to reach its activity on close.
 */
package com.rennenia.ruler.activity;

import android.content.Context;

import com.rennenia.ruler.dialog.MessageDialog;

class RulerTextDialog extends MessageDialog {
    final RulerMenuDialog menuDialog;

    RulerTextDialog(final RulerMenuDialog menuDialog, Context context, String msg) {
        super(context, msg);
        this.menuDialog = menuDialog;
    }

    /**
     * Closing only reopens the calibration menu.
     */
    @Override
    public void onClosed() {
        menuDialog.activity.showCalibrationMenu();
    }
}
