/*
 * Preference listener for the unit system. The new value, a numeric string, is parsed and stored
 * in the fragment's settings, the metric preferences are refreshed, and returning true lets the
 * preference save it.
 */
package com.rennenia.ruler.activity;

import android.support.v7.preference.Preference;

class ScaleChangeListener implements Preference.OnPreferenceChangeListener {

    final SettingsFragment fragment;

    ScaleChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        int unitSystem = Integer.parseInt((String) newValue);
        fragment.settings.setUnitSystem(unitSystem);
        fragment.updateMetricPrefs();
        return true;
    }
}
