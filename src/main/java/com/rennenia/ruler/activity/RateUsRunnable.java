/*
 * Shows the rate-us dialog and records it. It sets dont_show_rate to false and
 * dont_show_rate_not_settings to true in the default preferences, shows the dialog only if the
 * activity is not finishing, and marks RATE_US_SHOWN in the AppHelper preferences in either case.
 */
package com.rennenia.ruler.activity;

import android.preference.PreferenceManager;

import com.rennenia.applib.utils.AppHelper;

class RateUsRunnable implements Runnable {
    final MainActivity activity;

    RateUsRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putBoolean("dont_show_rate", false).apply();
        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putBoolean("dont_show_rate_not_settings", true).apply();

        if (!activity.isFinishing()) {
            activity.showRateUsDialog();
        }
        AppHelper.getPreferences(activity.getApplicationContext()).edit().putBoolean("RATE_US_SHOWN", true).apply();
    }
}
