/*
 * Shows the help screen as a full-screen translucent dialog with one close button. Calling
 * asStartupDialog before show() reveals the opt-out box; on close, a ticked box writes
 * DONT_SHOWP_AGAIN=true to the default shared preferences.
 */
package com.rennenia.ruler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import com.exatools.ruler.R;

/**
 * How to use the ruler and the image screen. As the start-up help it also offers "don't show
 * again", stored as DONT_SHOWP_AGAIN, which MainActivity reads.
 */
public class HelpDialog extends Dialog implements View.OnClickListener {

    /**
     * Hidden unless asStartupDialog runs, so on a plain help view it stays unticked and onClick
     * stores nothing.
     */
    private CheckBox dontShowAgain;

    public HelpDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // requestWindowFeature has to come before setContentView, or Android throws when the
        // content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_help);
        dontShowAgain = (CheckBox) findViewById(R.id.help_dont_show_again);
        findViewById(R.id.dialog_positive_button).setOnClickListener(this);
    }

    public HelpDialog asStartupDialog() {
        dontShowAgain.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {
        // The flag is only ever set to true here and is never cleared by this class.
        if (dontShowAgain.isChecked()) {
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                    .putBoolean("DONT_SHOWP_AGAIN", true).apply();
        }
        dismiss();
    }

}
