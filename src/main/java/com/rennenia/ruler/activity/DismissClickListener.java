/*
 * Dialog button handler that only dismisses the dialog it is attached to; the button index and the
 * held activity play no part in it.
 */
package com.rennenia.ruler.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DismissClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        dialogInterface.dismiss();

    }
}
