/*
 * Progress message dialog for SaveImageActivity whose close handler finishes that activity, so
 * dismissing the dialog also leaves the save screen.
 */
package com.rennenia.ruler.activity;

import android.content.Context;

import com.rennenia.ruler.dialog.ProgressMessageDialog;

class SaveImageCloseDialog extends ProgressMessageDialog {
    final SaveImageActivity activity;

    SaveImageCloseDialog(final SaveImageActivity activity, Context context, String title) {
        super(context, title);
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        activity.finish();
    }

}
