/*
 * Initializes the given PlusOneButton with the host's getContactTitle() as its URL and a
 * PlusOneClickListener bound to the host, so click results return to it.
 */
package com.rennenia.applib.activity;

import com.google.android.gms.plus.PlusOneButton;

public class PlusOneInitRunnable implements Runnable {
    final BaseActivity2 owner;
    PlusOneButton plusOneButton;

    public PlusOneInitRunnable(BaseActivity2 activity, PlusOneButton plusOneButton) {
        this.owner = activity;
        this.plusOneButton = plusOneButton;
    }

    @Override
    public void run() {
        this.plusOneButton.initialize(this.owner.getContactTitle(), new PlusOneClickListener(this.owner));
    }
}
