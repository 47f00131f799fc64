/*
 * Exit handler bound to a BaseActivity: when ExitHandler calls onExit, the host activity is
 * finished.
 */
package com.rennenia.applib.activity;

import android.app.Activity;

import com.rennenia.applib.exit.ExitHandler;

class ActivityCloseListener extends ExitHandler {
    final BaseActivity host;

    ActivityCloseListener(BaseActivity activity, Activity originalActivity) {
        super(originalActivity);
        this.host = activity;
    }

    @Override
    public void onExit() {
        this.host.finish();
    }
}
