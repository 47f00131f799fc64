/*
 * Builds the settings screen from an XML resource and ties each row to its behavior. onCreate
 * fetches the shared UnitSettings before onViewCreated uses it to seed the accuracy, unit and
 * unit-system lists, and the change listeners reach that same object through the package-visible
 * settings field. Link-style rows route through onPreferenceClick to methods on the host
 * SettingsActivity. The rate-us row gets a styled title and its own listener only when two stored
 * flags allow it. updateMetricPrefs swaps the unit list between imperial and metric entries to
 * match the current system.
 */
package com.rennenia.ruler.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceGroup;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.WindowManager;

import com.rennenia.applib.util.AppSettings;
import com.rennenia.applib.text.CustomTypefaceSpan;
import com.rennenia.ruler.dialog.HelpDialog;
import com.rennenia.ruler.measure.UnitSettings;
import com.exatools.ruler.R;

public class SettingsFragment
        extends PreferenceFragmentCompat
        implements Preference.OnPreferenceClickListener
{

    /**
     * Set in onCreate and null until then; the listener classes read it through the fragment.
     */
    UnitSettings     settings;
    private ListPreference  accuracyPref;
    private ListPreference  metricPref;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        addPreferencesFromResource(R.xml.preferences_general);
    }

    public void hideRemoveAds()
    {
        // A preference is removed through the group that holds it, so the nested group is found
        // first.
        Preference removePref = findPreference("REMOVE_ADS");
        PreferenceGroup group = findParentGroup(removePref);
        group.removePreference(removePref);
    }

    void setKeepScreenOn(boolean keepScreenOn)
    {
        if (keepScreenOn)
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private PreferenceGroup findParentGroup(Preference removePref) {
        return findGroupContaining(getPreferenceScreen(), removePref);
    }

    // Depth-first search for the group that directly holds pref; null if none does.
    private PreferenceGroup findGroupContaining(PreferenceGroup category, Preference pref) {
        PreferenceGroup group = null;
        for (int i = 0; i < category.getPreferenceCount(); i++) {
            Preference preference = category.getPreference(i);
            if (preference == pref)
                return category;
            else if (PreferenceGroup.class.isInstance(preference)) {
                group = findGroupContaining((PreferenceGroup) preference, pref);
                // The first subgroup that holds the preference ends the scan; a null result keeps
                // checking later siblings.
                if (group != null)
                    break;
            }
        }
        return group;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, which reads settings to fill the lists.
        settings = UnitSettings.getInstance(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        getListView().setBackgroundColor(Color.parseColor("#f2f2f2"));
        findPreference("KeepScreenOn").setOnPreferenceChangeListener(new KeepScreenOnListener(this));
        findPreference("OTHER_APPS").setOnPreferenceClickListener(this);
        findPreference("SHARE").setOnPreferenceClickListener(this);
        findPreference("ABOUT_US").setOnPreferenceClickListener(this);
        findPreference("HELP").setOnPreferenceClickListener(this);
        // With ads removed the REMOVE_ADS row is dropped, so it gets no click listener.
        if (AppSettings.isAdsRemoved(getContext()))
            hideRemoveAds();
        else
            findPreference("REMOVE_ADS").setOnPreferenceClickListener(this);

        // Kept in a static field on SettingsActivity, where code outside this fragment can reach
        // the row.
        SettingsActivity.rateUsPreference = findPreference("RATE_US");
        // The row shows only when dont_show_rate_not_settings is true and dont_show_rate is false;
        // both default to false, so on a fresh install the first test hides it.
        if (!PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("dont_show_rate_not_settings", false) ||
            PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("dont_show_rate", false)) {
            SettingsActivity.rateUsPreference.setVisible(false);
        } else {
            SettingsActivity.rateUsPreference.setVisible(true);
            SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.applib_sidemenu_rateus_button));
            // startPos marks where the appended text begins, so every span below covers only the
            // six appended characters and the title keeps its normal style.
            int startPos = builder.length();
            builder.append(" OOOOO");
            final Typeface font = Typeface.createFromAsset(getResources().getAssets(), "Blackstar-normal.otf");
            builder.setSpan(new CustomTypefaceSpan("", font), startPos, builder.length(), 0);
            builder.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(getContext(), R.color.stars_color)), startPos, builder.length(), 0);
            builder.setSpan(new RelativeSizeSpan(1.3f), startPos, builder.length(), 0);
            SettingsActivity.rateUsPreference.setTitle(builder);
            SettingsActivity.rateUsPreference.setOnPreferenceClickListener(new RateUsClickListener(this));
        }
        accuracyPref = (ListPreference) findPreference("new_accuracy_tag");
        metricPref = (ListPreference) findPreference("new_user_metric");
        ListPreference systemPref = (ListPreference) findPreference("metric_system");
        // ListPreference values are strings, hence the "" + int; MetricChangeListener parses them
        // back with Integer.parseInt.
        systemPref.setValue("" + settings.getUnitSystem());
        // Needs metricPref assigned above; it also sets metricPref's value, so no separate
        // setValue follows for it.
        updateMetricPrefs();
        accuracyPref.setValue("" +  settings.getAccuracyTag());
        accuracyPref.setOnPreferenceChangeListener(new MetricChangeListener(this));
        metricPref.setOnPreferenceChangeListener(new UnitChangeListener(this));
        systemPref.setOnPreferenceChangeListener(new ScaleChangeListener(this));
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        // Keys without a case are ignored. Each activity call casts getActivity() to
        // SettingsActivity, so any other host would throw ClassCastException.
        switch (preference.getKey()) {
            case "REMOVE_ADS":
                ((SettingsActivity) getActivity()).onBuyRequested();
                break;
            case "OTHER_APPS":
                ((SettingsActivity) getActivity()).openMarketPage();
                break;
            case "SHARE":
                ((SettingsActivity) getActivity()).showAboutDialog();
                break;
            case "ABOUT_US":
                ((SettingsActivity) getActivity()).showAboutUsDialog();
                break;
            case "HELP":
                new HelpDialog(getContext()).show();
                break;
        }
        // False leaves the click unhandled by this listener.
        return false;
    }

    final void updateMetricPrefs()
    {
        int system = settings.getUnitSystem();
        // System 1 picks the imperial arrays and any other value the metric ones; values and
        // titles change together so they stay paired by index.
        metricPref.setEntryValues(system == 1 ? R.array.metric_pref_list_values_imperial : R.array.metric_pref_list_values_metric);
        metricPref.setEntries(system == 1 ? R.array.metric_pref_list_titles_imperial : R.array.metric_pref_list_titles_metric);
        metricPref.setValue("" + settings.getUnitId());
        // In a ListPreference summary, %s is replaced by the title of the selected entry.
        metricPref.setSummary("%s");
    }
}
