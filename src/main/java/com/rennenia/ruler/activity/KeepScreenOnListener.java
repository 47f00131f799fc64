/*
 * Relays the keep-screen-on preference to SettingsFragment, which sets or clears the window flag.
 */
package com.rennenia.ruler.activity;

import android.support.v7.preference.Preference;

class KeepScreenOnListener implements Preference.OnPreferenceChangeListener
{
    final SettingsFragment fragment;

    KeepScreenOnListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        fragment.setKeepScreenOn((boolean) newValue);
        // Returning true lets the preference store the new value.
        return true;
    }
}
