/*
 * Exit handler bound to a BaseActivity2: when ExitHandler calls onExit, the host activity is
 * finished.
 */
package com.rennenia.applib.activity;

import android.app.Activity;

import com.rennenia.applib.exit.ExitHandler;

class FinishOnCloseListener extends ExitHandler {
    final BaseActivity2 host;

    FinishOnCloseListener(BaseActivity2 activity, Activity originalActivity) {
        super(originalActivity);
        this.host = activity;
    }

    @Override
    public void onExit() {
        this.host.finish();
    }
}
