/*
 * Preference listener for the measuring unit. The new value is parsed as an id, mapped to a symbol
 * and stored in the fragment's settings.
 */
package com.rennenia.ruler.activity;

import android.support.v7.preference.Preference;
import android.widget.Toast;

import com.rennenia.ruler.measure.UnknownUnitException;

/**
*  Change measuren unit listener
 */
class UnitChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;

    UnitChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        int id = Integer.parseInt((String) newValue);
        try {
            fragment.settings.setUnit(fragment.settings.getSymbol(id));
        } catch (UnknownUnitException e) {
            // An unknown id shows a short toast. True is returned in both cases, so the preference
            // saves the new value either way.
            Toast.makeText(fragment.getContext(), "Failed to change unit", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
