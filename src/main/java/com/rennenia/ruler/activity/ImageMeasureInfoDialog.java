/*
 * Message dialog showing the text passed from the reference list's onEdit callback; it keeps the
 * list dialog only to reach its activity when closed.
 */
package com.rennenia.ruler.activity;

import android.content.Context;

import com.rennenia.ruler.dialog.MessageDialog;

class ImageMeasureInfoDialog extends MessageDialog {

    final ImageMeasureActionDialog actionDialog;

    ImageMeasureInfoDialog(final ImageMeasureActionDialog actionDialog, Context context, String msg) {
        super(context, msg);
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
