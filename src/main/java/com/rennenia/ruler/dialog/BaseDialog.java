/*
 * Abstract full-screen dialog listing reference names from ReferenceStore, with cancel, reset and
 * add buttons. The constructor loads the names once and hands itself to the adapter and button
 * listeners, which call the six abstract hooks that subclasses fill in.
 */
package com.rennenia.ruler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.rennenia.ruler.measure.ReferenceStore;
import com.exatools.ruler.R;

public abstract class BaseDialog extends Dialog
{
    /**
     * Snapshot taken in the constructor; later store changes do not reach it.
     */
    String[] names;
    int color;
    ReferenceStore store;

    public BaseDialog(Context context)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Must come before setContentView; Android rejects window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_calibrate);
        // Back presses and outside taps don't close it, so only the buttons end it.
        setCancelable(false);

        color = context.getResources().getColor(R.color.colorPrimary);

        store = ReferenceStore.getInstance(context);
        names = store.getNames();

        ((ListView)findViewById(R.id.options_list)).setAdapter(new ReferenceAdapter(this));
        findViewById(R.id.dialog_cancel_button).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.dialog_reset_button).setOnClickListener(new ResetClickListener(this));

        TextView addButton = (TextView)findViewById(R.id.dialog_positive_button);
        addButton.setText(getContext().getString(R.string.button_add_new));
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(new AddClickListener(this));
    }

    public abstract void onReset();
    public abstract void onSelect(String name);
    public abstract void onDelete(String name, int value);
    public abstract void onCancel();
    public abstract void onEdit(String name);
    public abstract void onAdd();
}
