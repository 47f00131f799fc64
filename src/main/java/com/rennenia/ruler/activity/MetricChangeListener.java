/*
 * Turns a picked accuracy entry into text and saves it through the fragment's shared UnitSettings.
 */
package com.rennenia.ruler.activity;

import android.support.v7.preference.Preference;

class MetricChangeListener implements Preference.OnPreferenceChangeListener
{
    final SettingsFragment fragment;

    MetricChangeListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // List values are decimal strings; a non-numeric one makes parseInt throw
        // NumberFormatException.
        int tag =  Integer.parseInt( (String) newValue) ;
        String tagName = fragment.settings.accuracyToString(tag);
        // Any comma in the text from accuracyToString becomes a dot before saving.
        fragment.settings.setAccuracy(tagName.replace(',','.'));
        return true;
    }
}
