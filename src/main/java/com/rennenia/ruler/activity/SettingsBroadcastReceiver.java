/*
 * Handles rate-us broadcasts for SettingsActivity by writing flags to the default preferences and
 * hiding the shared rateUsPreference. A rating or a low rating sets dont_show_rate, and a cancel
 * sets dont_show_rate_not_settings. rate_us_broadcast asks the activity to show the rate-us
 * dialog. Other actions and a null intent do nothing.
 */
package com.rennenia.ruler.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

class SettingsBroadcastReceiver extends BroadcastReceiver {

    final SettingsActivity activity;

    SettingsBroadcastReceiver(final SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();

            switch (action) {
                case "broadcast_rate_us_rated_clicked": {
                    Log.d("LaserLevel", "RATE US");
                    // commit writes synchronously, so the flag is stored before the preference is
                    // hidden.
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("dont_show_rate", true).commit();
                    // The static preference may still be null; it is hidden only when it is set.
                    if (SettingsActivity.rateUsPreference != null) {
                        SettingsActivity.rateUsPreference.setVisible(false);
                    }
                    break;
                }
                case "broadcast_rate_us_cancel_clicked": {
                    Log.d("LaserLevel", "RATE US CANCEL");


                    // A cancel stores only this flag; dont_show_rate and the preference stay as
                    // they are.
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("dont_show_rate_not_settings", true).commit();

                    break;
                }
                case "broadcast_rate_us_low_rate_clicked": {
                    Log.d("LaserLevel", "RATE US LOW RATE");
                    // A low rating is handled like a rating: the flag is set and the preference is
                    // hidden.
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("dont_show_rate", true).commit();
                    if (SettingsActivity.rateUsPreference != null) {
                        SettingsActivity.rateUsPreference.setVisible(false);
                    }
                    break;
                }
                case "rate_us_broadcast": {
                    activity.showRateUsDialog();
                    break;
                }

                default:
                    break;
            }
        }
    }
}
