/*
 * Turns PlusOneButton clicks into activity starts. The +1 action starts with request code 986 and
 * the undo action with 987, so onActivityResult can tell them apart. Null intents, null actions
 * and other actions are ignored.
 */
package com.rennenia.applib.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.plus.PlusOneButton;

class PlusOneClickListener implements PlusOneButton.OnPlusOneClickListener {
    final Activity owner;

    PlusOneClickListener(Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onPlusOneClick(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("com.google.android.gms.plus.action.PLUS_ONE")) {
                this.owner.startActivityForResult(intent, 986);
            } else if (intent.getAction().equals("com.google.android.gms.plus.action.UNDO_PLUS_ONE")) {
                this.owner.startActivityForResult(intent, 987);
            }
        }
    }
}
