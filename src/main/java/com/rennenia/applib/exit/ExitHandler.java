/*
 * Subclasses supply onExit. show builds and displays a fresh confirmation dialog on every call:
 * the positive button invokes onExit, and the cancel button only closes the dialog. No state is
 * kept between calls, so two calls show two dialogs.
 */
package com.rennenia.applib.exit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.rennenia.applib.R;

/**
 * The exit dialog: confirming calls onExit, cancelling keeps the activity open.
 */
public abstract class ExitHandler {
    private final Activity activity;

    public ExitHandler(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.applib_exit_message)
                .setPositiveButton(R.string.applib_exit_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onExit();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Invoked from the dialog's click handler on the UI thread while the dialog closes itself.
     */
    public abstract void onExit();
}
