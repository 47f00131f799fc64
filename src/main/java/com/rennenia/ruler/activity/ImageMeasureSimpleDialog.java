package com.rennenia.ruler.activity;

import android.content.Context;

import com.rennenia.ruler.dialog.MessageDialog;

class ImageMeasureSimpleDialog extends MessageDialog {
    final ImageMeasureActionDialog actionDialog;

    ImageMeasureSimpleDialog(final ImageMeasureActionDialog actionDialog, Context context) {
        super(context);
        this.actionDialog = actionDialog;
    }

    /**
     * Confirming only asks the activity whether the exit ad should be shown.
     */
    @Override
    public void onConfirm() {
        actionDialog.activity.shouldShowExitAd();
    }
}
