/*
 * Prompt dialog opened from the reference list's onDelete callback, built with the reference value
 * and its pixel count already formatted by the activity's unit store.
 */
package com.rennenia.ruler.activity;

import android.content.Context;

import com.rennenia.ruler.dialog.PromptDialog;

class ImageMeasureCalibrationDialog extends PromptDialog {
    final ImageMeasureActionDialog actionDialog;

    ImageMeasureCalibrationDialog(final ImageMeasureActionDialog actionDialog, Context context, String value, String pixels) {
        super(context, value, pixels);
        this.actionDialog = actionDialog;
    }

    /**
     * Closing only reopens the reference list. Nothing else is
     * applied here.
     */
    @Override
    public void onClosed() {
        actionDialog.activity.showReferenceList();
    }
}
