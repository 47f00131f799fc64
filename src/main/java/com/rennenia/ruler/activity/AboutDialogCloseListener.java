/*
 * Click handler for the about dialog's close control; it dismisses the activity's aboutDialog only
 * when that dialog exists and is showing.
 */
package com.rennenia.ruler.activity;

import android.view.View;

class AboutDialogCloseListener implements View.OnClickListener {
    final SettingsActivity activity;

    AboutDialogCloseListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.aboutDialog != null && activity.aboutDialog.isShowing()) {
            activity.aboutDialog.dismiss();
        }
    }
}
