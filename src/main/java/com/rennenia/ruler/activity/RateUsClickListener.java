/*
 * Sends the "rate_us_broadcast" intent when the rate-us row in the settings list is tapped.
 */
package com.rennenia.ruler.activity;

import android.content.Intent;
import android.support.v7.preference.Preference;

class RateUsClickListener implements Preference.OnPreferenceClickListener
{
    final SettingsFragment fragment;

    RateUsClickListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.getContext().sendBroadcast(new Intent("rate_us_broadcast"));
        // Returning false leaves the click unhandled, so default preference handling still runs.
        return false;
    }
}
