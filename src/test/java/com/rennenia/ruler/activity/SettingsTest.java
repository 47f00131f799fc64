/*
 * Drives the settings screen end to end under Robolectric. A home activity is started through the
 * HomeTest helpers, and its settings button produces the intent that builds SettingsActivity. The
 * test then clicks each preference of the hosted SettingsFragment and checks the stored value,
 * window flag, dialog or started intent that each one produces. The click and pick helpers read
 * the shared field f, so f must be assigned before either is used.
 */
package com.rennenia.ruler.activity;

import static com.rennenia.ruler.activity.HomeTest.idle;
import static com.rennenia.ruler.activity.HomeTest.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.WindowManager;

import com.exatools.ruler.R;
import com.rennenia.applib.utils.AppHelper;
import com.rennenia.ruler.dialog.HelpDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen opened from home. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.rennenia")
public class SettingsTest {
    /**
     * Assigned once the settings activity is set up; until then click and pick fail with a null
     * pointer.
     */
    SettingsFragment f;

    /**
     * Drains pending main-thread work with HomeTest.idle after the click, so dialogs and
     * preference writes are visible to the next assertion.
     */
    void click(String key) {
        f.findPreference(key).performClick();
        idle(0);
    }

    /**
     * Opens a list preference and taps row i of the dialog it shows; the cast requires the latest
     * dialog to be the support AlertDialog.
     */
    void pick(String key, int i) {
        click(key);
        shadowOf(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(i);
        idle(0);
    }

    /** Each entry does its work; back returns home without the help. */
    @Test
    public void settings() {
        MainActivity m = HomeTest.home("DONT_SHOW_HELP").get();
        m.findViewById(R.id.settings_button).performClick();
        // Opening settings finishes home, which is why back must start MainActivity anew at the
        // end.
        assertTrue(m.isFinishing());
        prefs().edit().putBoolean("dont_show_rate_not_settings", true).commit();
        // Replays the intent that home started, so the settings activity receives the same extras.
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class, shadowOf(m).getNextStartedActivity())
                .setup().get();
        f = (SettingsFragment) a.getSupportFragmentManager().findFragmentById(R.id.applib_activity_content);

        click("KeepScreenOn");
        assertTrue(prefs().getBoolean("KeepScreenOn", false));
        // The toggle sets FLAG_KEEP_SCREEN_ON on the live window as well as storing the boolean.
        assertNotEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        pick("metric_system", 0);
        assertEquals(0, f.settings.getUnitSystem());
        pick("metric_system", 1);
        assertEquals(1, f.settings.getUnitSystem());
        // The system was set to 1 just above; row 1 then gives id 5, the id UnitRulesTest reaches
        // with "feet".
        pick("new_user_metric", 1);
        assertEquals(5, f.settings.getUnitId());
        pick("new_accuracy_tag", 3);
        assertEquals(3, f.settings.getAccuracyTag());

        click("HELP");
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);
        click("ABOUT_US");
        assertTrue(a.aboutDialog.isShowing());
        assertTrue(((android.widget.TextView) a.aboutDialog.findViewById(R.id.about_us_ver)).getText().toString()
                .contains(" 1.0."));
        a.aboutDialog.findViewById(R.id.about_us_main_mail).performClick();
        // The mail click starts a chooser, so the real mail intent is read from its EXTRA_INTENT
        // extra.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(a.getString(R.string.mail_addr), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        click("SHARE");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        click("OTHER_APPS");
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        click("REMOVE_ADS");
        // Remove ads leaves a ProgressDialog that is no longer showing, and the app stays
        // non-premium.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AppHelper.isPremium(a));

        // The title is read through a static field on SettingsActivity rather than through the
        // fragment.
        assertTrue(SettingsActivity.rateUsPreference.getTitle().toString().endsWith(" OOOOO"));
        click("RATE_US");
        assertEquals(a.getString(com.rennenia.applib.R.string.applib_rate_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Back must send an explicit MainActivity intent carrying DONT_SHOW_HELP set to true, and
        // must finish settings.
        a.onBackPressed();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("DONT_SHOW_HELP", false));
        assertTrue(a.isFinishing());
    }
}
