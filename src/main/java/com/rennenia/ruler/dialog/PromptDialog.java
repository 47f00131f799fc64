/*
 * Delete confirmation dialog with two modes: removing a measure arrow from a RulerImageModeView,
 * or deleting a named user reference from ReferenceStore. Each constructor wires the positive
 * button to a listener that does the removal and then calls onClick. The cancel button calls
 * onClick directly, so both paths dismiss and run the onClosed hook.
 */
package com.rennenia.ruler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.rennenia.ruler.view.RulerImageModeView;
import com.exatools.ruler.R;

public class PromptDialog extends Dialog implements View.OnClickListener {

    private com.rennenia.ruler.measure.MeasureArrow arrow;
    private RulerImageModeView imageView;
    String referenceName;

    public void onClosed() {
    }

    public PromptDialog(Context context, RulerImageModeView imageView,
                        com.rennenia.ruler.measure.MeasureArrow arrow) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not made non-cancelable, so a back press closes the dialog without running onClosed.
        setContentView(R.layout.dialog_delete_reference);

        this.imageView = imageView;
        this.arrow = arrow;

        TextView title = (TextView) findViewById(R.id.delete_dialog_title);
        title.setText(getContext().getString(R.string.dialog_del_title));

        TextView body = (TextView) findViewById(R.id.delete_dialog_message);
        body.setText(getContext()
                .getString(R.string.dialog_del_arrow_message));

        // The cancel button skips the delete listeners and only dismisses.
        findViewById(R.id.dialog_cancel_button).setOnClickListener(this);
        findViewById(R.id.dialog_positive_button).setOnClickListener(
                new RemoveMarkListener(this, imageView, arrow));
    }

    public PromptDialog(Context context, String name, String message) {

        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete_reference);

        TextView title = (TextView) findViewById(R.id.delete_dialog_title);
        title.setText(getContext().getString(R.string.dialog_del_title));

        TextView body = (TextView) findViewById(R.id.delete_dialog_message);
        // Html.fromHtml renders markup held in the resource string around the inserted name.
        body.setText(Html.fromHtml(getContext().getString(
                R.string.dialog_del_message, name)));

        findViewById(R.id.dialog_cancel_button).setOnClickListener(this);
        findViewById(R.id.dialog_positive_button).setOnClickListener(
                new ConfirmDeleteListener(this));
        // Set only by this constructor and assigned after the listener is built; that order works
        // because ConfirmDeleteListener reads it only when clicked.
        referenceName = name;
    }

    @Override
    public void onClick(View v) {
        // The cancel button also ends here, so onClosed runs after either button. The delete
        // listeners do their work first, then call this.
        dismiss();
        onClosed();
    }

}
