/*
 * Message dialog opened from the reference list's onAdd callback, built from the context alone;
 * the list dialog is kept only to reach its activity on close.
 */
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
     * Closing only reopens the reference list.
     */
    @Override
    public void onClosed() {
        actionDialog.activity.showReferenceList();
    }
}
