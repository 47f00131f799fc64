/*
 * Add button handler: runs the dialog's onAdd hook, then dismisses the dialog, in that order.
 */
package com.rennenia.ruler.dialog;

import android.view.View;

class AddClickListener implements View.OnClickListener
{
    final BaseDialog dialog;

    AddClickListener(BaseDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onAdd();
        dialog.dismiss();
    }
}
