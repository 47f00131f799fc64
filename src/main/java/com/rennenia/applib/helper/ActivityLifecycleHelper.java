/*
 * Static hooks with no state; the private constructor keeps the class from being instantiated.
 * attach does nothing. applyConfiguration pushes the new configuration into the application's
 * Resources and passes their current display metrics along unchanged. It uses the deprecated
 * updateConfiguration, so its suppression must stay while that call does.
 */
package com.rennenia.applib.helper;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;

/**
 * Lifecycle hooks the base activities call.
 */
public final class ActivityLifecycleHelper {
    private ActivityLifecycleHelper() {
    }

    /**
     * Called from the constructor, before the activity has a context; nothing needs preparing yet.
     */
    public static void attach(Activity activity) {
    }

    /**
     * Keeps the application's resources on the configuration the activity changed to.
     */
    @SuppressWarnings("deprecation")
    public static void applyConfiguration(Application application, Configuration configuration) {
        application.getResources().updateConfiguration(configuration, application.getResources().getDisplayMetrics());
    }
}
