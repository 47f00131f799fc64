/*
 * Reset button handler: calls onReset and, unlike the add and cancel handlers, leaves the dialog
 * open.
 */
package com.rennenia.ruler.dialog;

import android.view.View;

class ResetClickListener implements View.OnClickListener
{
    final BaseDialog dialog;

    ResetClickListener(BaseDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onReset();
    }
}
