/*
 * Routes the same broadcast actions as ActionBroadcastReceiver, but for BaseActivity2 and in two
 * steps. The action string is first mapped to an event code from 0 to 5, and that code then picks
 * the host call. The two steps are independent, so changing what an action does means touching
 * only the second switch.
 */
package com.rennenia.applib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActionReceiver extends BroadcastReceiver {
    final BaseActivity2 host;

    public ActionReceiver(BaseActivity2 activity) {
        this.host = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is the code for any action not listed; no case in the second switch matches it, so
        // such broadcasts do nothing.
        int eventType = -1;
        switch (intent.getAction()) {
            case "com.rennenia.applib.activity.AlertActivity.FINISH_REQUEST":
                eventType = 0;
                break;
            case "com.rennenia.applib.activity.AlertActivity.BUY_ADBLOCK":
                eventType = 1;
                break;
            case "RATE_US_CLICKED":
                eventType = 2;
                break;
            case "SHARE_SELECTED":
                eventType = 3;
                break;
            case "com.rennenia.applib.activity.AlertActivity.A4UCLOSING":
                eventType = 4;
                break;
            case "a4u_config_updated":
                eventType = 5;
                break;
        }

        // Codes 0 and 4 both finish the activity. Code 5 reloads the "Feat" int from preferences
        // into features, using defaultFeatures when the key is missing.
        switch (eventType) {
            case 0:
                this.host.finish();
                break;
            case 1:
                this.host.purchaseProduct();
                break;
            case 2:
                this.host.onResumeContent();
                break;
            case 3:
                this.host.onPauseContent();
                break;
            case 4:
                this.host.finish();
                break;
            case 5:
                this.host.features = this.host.getPrefs().getInt("Feat", this.host.defaultFeatures);
                break;
        }
    }
}
