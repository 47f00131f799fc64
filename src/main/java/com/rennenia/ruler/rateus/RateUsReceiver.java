/*
 * Handles the three rate-us broadcasts that MainActivity registers this receiver for. A rating or
 * a low rating sets dont_show_rate, and a cancel sets dont_show_rate_not_settings. Each then asks
 * MainActivity to refresh its fragment, while other actions and a null intent are ignored.
 */
package com.rennenia.ruler.rateus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.rennenia.ruler.activity.MainActivity;

public class RateUsReceiver extends BroadcastReceiver {
    /**
     * The activity that registered this receiver; it is notified after each handled broadcast.
     */
    private final MainActivity mainActivity;

    public RateUsReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            switch (intent.getAction()){
                case "broadcast_rate_us_low_rate_clicked":
                    // apply updates the preferences in memory at once and writes them to disk in
                    // the background.
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("dont_show_rate",true).apply();
                    mainActivity.onRateUsResult();
                    break;
                case "broadcast_rate_us_rated_clicked":
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("dont_show_rate",true).apply();
                    mainActivity.onRateUsResult();
                    break;
                case "broadcast_rate_us_cancel_clicked":
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("dont_show_rate_not_settings",true).apply();
                    mainActivity.onRateUsResult();
                    break;
            }
        }
    }
}
