/*
 * Shows a completion message with the given text inserted into a string resource, and an OK button
 * that closes it.
 */
package com.rennenia.ruler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.exatools.ruler.R;

public class ProgressMessageDialog extends Dialog implements View.OnClickListener {

    private String message;

    public void onClosed() {
    }

    public ProgressMessageDialog(Context context, String message) {

        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_saved_image);
        ((TextView) findViewById(R.id.saved_message)).setText(getContext().getString(
                R.string.saving_image_done_message, message));
        findViewById(R.id.dialog_positive_button).setOnClickListener(this);
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before calling onClosed, an empty hook for subclasses. The dialog stays
        // cancelable, so a back press closes it without running onClosed.
        dismiss();
        onClosed();
    }

}
