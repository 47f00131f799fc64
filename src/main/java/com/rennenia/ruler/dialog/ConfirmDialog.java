/*
 * Yes/no dialog whose onConfirm and onCancel hooks do nothing until a subclass overrides them.
 */
package com.rennenia.ruler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.exatools.ruler.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public void onConfirm() {
    }

    public void onCancel() {
    }

    public ConfirmDialog(Context context) {

        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_reset);
        // Not cancelable, so each close goes through onClick and runs one of the hooks.
        setCancelable(false);
        findViewById(R.id.dialog_cancel_button).setOnClickListener(this);
        findViewById(R.id.dialog_positive_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from other views fall through and leave the dialog open.
        switch (v.getId()) {
            case R.id.dialog_cancel_button:
                // Dismissal comes before the hook, unlike the BaseDialog button listeners, which
                // run the hook first.
                dismiss();
                onCancel();
                break;
            case R.id.dialog_positive_button:
                dismiss();
                onConfirm();
                break;
        }
    }

}
