/*
 * Initializes the given PlusOneButton with the host's getMenuTitle() as its URL and a
 * PlusOneClickListener bound to the host, so results return to it.
 */
package com.rennenia.applib.activity;

import com.google.android.gms.plus.PlusOneButton;

public class PlusOneInitTask implements Runnable {
    final BaseActivity owner;
    PlusOneButton plusOneButton;

    public PlusOneInitTask(BaseActivity activity, PlusOneButton plusOneButton) {
        this.owner = activity;
        this.plusOneButton = plusOneButton;
    }

    @Override
    public void run() {
        this.plusOneButton.initialize(this.owner.getMenuTitle(), new PlusOneClickListener(this.owner));
    }
}
