// Stand-in for the applib's analytics client: it logs the events it is given.
package com.rennenia.applib.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";
    private static AnalyticsTracker instance;

    private AnalyticsTracker() {
    }

    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void sendEvent(String category, String action, String label, long value) {
        Log.i(TAG, "event " + category + " / " + action + " / " + label + " = " + value);
    }

    public void reportActivityStart(Activity activity) {
        Log.i(TAG, "activity start " + activity.getClass().getSimpleName());
    }

    public void reportActivityStop(Activity activity) {
        Log.i(TAG, "activity stop " + activity.getClass().getSimpleName());
    }
}
