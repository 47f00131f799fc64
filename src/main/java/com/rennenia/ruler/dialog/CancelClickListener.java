/*
 * Cancel button handler: calls the dialog's onCancel hook before dismissing it, so the hook runs
 * while the dialog is still open.
 */
package com.rennenia.ruler.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
    final BaseDialog dialog;

    CancelClickListener(BaseDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onCancel();
        dialog.dismiss();
    }
}
