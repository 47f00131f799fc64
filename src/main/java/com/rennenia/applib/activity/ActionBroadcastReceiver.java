/*
 * Routes broadcast actions to the BaseActivity it was built with. Two actions finish it, one calls
 * onBuyRequested, two call onResumeAds or onAdsClosed, and one reloads the feature flags. Any
 * action not listed matches no case and is ignored.
 */
package com.rennenia.applib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActionBroadcastReceiver extends BroadcastReceiver {
    final BaseActivity host;

    public ActionBroadcastReceiver(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "com.rennenia.applib.activity.AlertActivity.FINISH_REQUEST":
                this.host.finish();
                break;
            case "com.rennenia.applib.activity.AlertActivity.BUY_ADBLOCK":
                this.host.onBuyRequested();
                break;
            case "RATE_US_CLICKED":
                this.host.onResumeAds();
                break;
            case "SHARE_SELECTED":
                this.host.onAdsClosed();
                break;
            case "com.rennenia.applib.activity.AlertActivity.A4UCLOSING":
                this.host.finish();
                break;
            // Rereads the "Feat" int from the host's preferences, falling back to defaultFeatures
            // when it is unset, so later reads of features see the new value.
            case "a4u_config_updated":
                this.host.features = this.host.getPrefs().getInt("Feat", this.host.defaultFeatures);
                break;
        }
    }
}
