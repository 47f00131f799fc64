// Stand-in for the applib's promotion loader: there is no promotion server, so it reports that it loaded nothing.
package com.rennenia.applib.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class PopupLoader {
    private final boolean showWhenLoaded;

    public PopupLoader(Context context, boolean showWhenLoaded) {
        this.showWhenLoaded = showWhenLoaded;
    }

    /** Called on the main thread with the loaded popup (null: none) and the flag given to the constructor. */
    public abstract void onPopupLoaded(Popup popup, boolean showWhenLoaded);

    public void execute() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onPopupLoaded(null, showWhenLoaded);
            }
        });
    }
}
