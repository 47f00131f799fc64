package com.rennenia.ruler.activity;

import android.content.Context;

import com.rennenia.applib.utils.AppHelper;
import com.rennenia.ruler.dialog.ConfirmDialog;

/**
 * Reset calibration to default
 */
class RulerCalibrationResetDialog extends ConfirmDialog {
    final RulerActivity activity;

    RulerCalibrationResetDialog(final RulerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Both views return to display-based calibration, and the stored width is set to 0. commit
        // finishes before the calibration menu reopens.
        activity.rulerScaleView.calibrateToDisplay();
        activity.rulerTouchView.calibrateToDisplay();
        AppHelper.getPreferences(getContext())
                .edit().putFloat("calibration_width", 0).commit();
        activity.showCalibrationMenu();
    }

    /**
     * Cancel, like confirm, reopens the calibration menu.
     */
    @Override
    public void onCancel() {
        super.onCancel();
        activity.showCalibrationMenu();
    }

}
