/*
 * Calibration menu for the ruler that routes each action to the activity or to a follow-up dialog.
 * onSelect applies a reference and onReset hands over to the reset confirmation. onAdd, onDelete
 * and onEdit open message or prompt dialogs whose close handlers reopen this menu through the
 * activity.
 */
package com.rennenia.ruler.activity;

import android.content.Context;
import android.view.View;

import com.rennenia.ruler.dialog.BaseDialog;

/**
 * Ruler dialogs
 */
class RulerMenuDialog extends BaseDialog {
    final RulerActivity activity;

    RulerMenuDialog(final RulerActivity rulerActivity, Context context) {
        super(context);
        activity = rulerActivity;
    }

    @Override
    public void onAdd() {
        new RulerSimpleDialog(this, activity).show();
    }

    @Override
    public void onReset() {
        // The menu is dismissed before the reset confirmation shows.
        dismiss();
        activity.confirmCalibrationReset();
    }

    @Override
    public void onSelect(String value) {
        activity.applyReference(value);
    }

    @Override
    public void onDelete(String value, int pixels) {
        new RulerCalibrationDialog(this, getContext(), value,
                activity.unitStore.formatValue(pixels)).show();
    }


    @Override
    public void onCancel() {
        // Cancelling restores the normal ruler view: the scale view is shown again and the
        // calibration OK button is hidden.
        activity.rulerScaleView.setVisibility(View.VISIBLE);
        activity.calibrationOkButton.setVisibility(View.GONE);
    }

    @Override
    public void onEdit(String msg) {
        new RulerTextDialog(this, activity, msg).show();
    }
}
