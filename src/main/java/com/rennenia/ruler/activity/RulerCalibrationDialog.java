package com.rennenia.ruler.activity;

import android.content.Context;

import com.rennenia.ruler.dialog.PromptDialog;

class RulerCalibrationDialog extends PromptDialog {
    final RulerMenuDialog menuDialog;

    RulerCalibrationDialog(final RulerMenuDialog menuDialog, Context context, String reference, String value) {
        super(context, reference, value);
        this.menuDialog = menuDialog;
    }

    /**
     * Closing only reopens the calibration menu. The prompt's value is not applied here.
     */
    @Override
    public void onClosed() {
        this.menuDialog.activity.showCalibrationMenu();
    }
}
