package com.rennenia.applib.activity;

import android.content.Intent;

import com.google.android.gms.plus.PlusOneButton;

class PlusOneClickListener implements PlusOneButton.OnPlusOneClickListener {
    final PlusOneInitRunnable initRunner;

    PlusOneClickListener(PlusOneInitRunnable initRunner) {
        this.initRunner = initRunner;
    }

    @Override
    public void onPlusOneClick(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("com.google.android.gms.plus.action.PLUS_ONE")) {
                this.initRunner.owner.startActivityForResult(intent, 986);
            } else if (intent.getAction().equals("com.google.android.gms.plus.action.UNDO_PLUS_ONE")) {
                this.initRunner.owner.startActivityForResult(intent, 987);
            }
        }
    }
}
