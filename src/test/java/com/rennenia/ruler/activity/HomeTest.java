/*
 * Launches MainActivity repeatedly on Robolectric's clock to test the home screen's rules.
 * Preferences persist across launches within a test, so each home() call counts as another app
 * start. answer() replays permission replies, and the tests then follow the picker, camera and
 * settings intents. The rate-us tests combine the Feat flag, elapsed hours and the stored answers
 * to check both when the prompt appears and where each answer is recorded.
 */
package com.rennenia.ruler.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.exatools.ruler.R;
import com.rennenia.ruler.dialog.HelpDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Home, photo and gallery, rate-us and their rules; the app runs on Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.rennenia")
public class HomeTest {
    static SharedPreferences prefs() {
        // The same default preference file that HelpDialog and the rate-us code write to.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static void idle(long ms) {
        // MainActivity's time checks follow this clock, so idle(3600_000) moves it on by one hour.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(ms));
    }

    /**
     * Each call is a new activity but keeps the preferences, so successive calls raise
     * APP_OPEN_TIME. flag is an optional boolean extra such as DONT_SHOW_HELP or
     * show_interstitial.
     */
    static ActivityController<MainActivity> home(String flag) {
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.exatools.ruler", MainActivity.class.getName());
        if (flag != null) i.putExtra(flag, true);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, i).setup();
        idle(200);
        return c;
    }

    /** Clicks a mode button; the system answers its permission request. */
    static void answer(Activity a, int button, int code, int... results) {
        // Robolectric records the permission request as an activity started for result with the
        // request code. The reply gives one result per permission, 0 for granted and -1 for
        // denied. An empty array stands for a request with no answer.
        a.findViewById(button).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(code, r.requestCode);
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[results.length])
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** Buttons, launch count, first launch time, startup help and its opt-outs, double back. */
    @Test
    public void home() {
        MainActivity a = home(null).get();
        for (int id : new int[]{R.id.photo_mode_button, R.id.gallery_mode_button, R.id.settings_button})
            assertTrue(a.findViewById(id).isShown());
        a.findViewById(R.id.ruler_mode_button).performClick();
        assertEquals(RulerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The first launch stores a start time above zero and an open count of 1.
        long first = prefs().getLong("APP_FIRST_ENTER_TIME", 0);
        assertTrue(first > 0);
        assertEquals(1, prefs().getInt("APP_OPEN_TIME", 0));
        HelpDialog help = (HelpDialog) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // The opt-out text must be dark, with a luminance below 0.2.
        assertTrue(Color.luminance(((TextView) help.findViewById(R.id.help_dont_show_again)).getCurrentTextColor()) < 0.2);
        help.findViewById(R.id.help_dont_show_again).performClick();
        help.findViewById(R.id.dialog_positive_button).performClick();
        assertFalse(help.isShowing());
        // Cleared so that the next null check sees only dialogs from later launches.
        ShadowDialog.reset();
        idle(3600_000);
        a = home(null).get();
        // After one more hour the count is 2, the first-entry time is unchanged, and the opt-out
        // keeps the help hidden.
        assertEquals(2, prefs().getInt("APP_OPEN_TIME", 0));
        assertEquals(first, prefs().getLong("APP_FIRST_ENTER_TIME", 0));
        assertNull(ShadowDialog.getLatestDialog());
        // With the stored opt-out removed, the DONT_SHOW_HELP extra alone suppresses the help.
        prefs().edit().remove("DONT_SHOWP_AGAIN").commit();
        a = home("DONT_SHOW_HELP").get();
        assertNull(ShadowDialog.getLatestDialog());
        a.onBackPressed();
        // The first back press only shows the custom toast.
        assertTrue(ShadowToast.showedCustomToast(a.getString(R.string.press_back), R.id.toastMessage));
        assertFalse(a.isFinishing());
        idle(1500);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** A second back press more than 2 s after the first does not exit. */
    @Test
    public void lateSecondBackStays() {
        idle(60_000);
        MainActivity a = home("DONT_SHOW_HELP").get();
        a.onBackPressed();
        // 2100 ms is past the 2 s window, so this press only restarts it; the next, immediate
        // press exits.
        idle(2100);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** Permission results open picker and camera, their results open the image screens; one rationale. */
    @Test
    public void photoAndGallery() {
        MainActivity a = home("DONT_SHOW_HELP").get();
        ShadowActivity s = shadowOf(a);
        // Granting gallery opens the picker (255). A file: URI result falls back to its own path.
        answer(a, R.id.gallery_mode_button, 1, 0);
        ShadowActivity.IntentForResult r = s.getNextStartedActivityForResult();
        assertEquals(255, r.requestCode);
        s.receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.png")));
        Intent next = s.getNextStartedActivity();
        assertEquals(ImageMeasureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/sdcard/a.png", next.getStringExtra("IMAGE_PATH"));

        // Registers a resolver so that ACTION_IMAGE_CAPTURE resolves to an activity in this test.
        ResolveInfo cam = new ResolveInfo();
        cam.activityInfo = new ActivityInfo();
        cam.activityInfo.packageName = cam.activityInfo.name = "cam";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cam);
        answer(a, R.id.photo_mode_button, 2, 0, 0);
        r = s.getNextStartedActivityForResult();
        assertEquals(254, r.requestCode);
        // EXTRA_OUTPUT is the captureUri. The camera returns null data, so BitmapPath must match
        // the _data column queried from that URI.
        Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        s.receiveResult(r.intent, Activity.RESULT_OK, null);
        next = s.getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), next.getComponent().getClassName());
        Cursor c = a.getContentResolver().query(out, new String[]{"_data"}, null, null, null);
        c.moveToFirst();
        assertEquals(c.getString(0), next.getStringExtra("BitmapPath"));
        assertTrue(next.getBooleanExtra("CopyForMeasure", false));

        // Two unanswered requests, then a denial that brings up the storage rationale. The later
        // photo denial shows no second dialog (assertSame).
        answer(a, R.id.gallery_mode_button, 1);
        answer(a, R.id.photo_mode_button, 2);
        answer(a, R.id.gallery_mode_button, 1, -1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.dialog_request_permissions_storage),
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        answer(a, R.id.photo_mode_button, 2, -1, -1);
        assertSame(d, ShadowDialog.getLatestDialog());
        // button1 is the positive button; it opens the app-details settings screen.
        d.findViewById(android.R.id.button1).performClick();
        idle(0);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, s.getNextStartedActivity().getAction());
    }

    /** After 20 h and a launch the prompt shows; "rate" reaches home and settings. */
    @Test
    public void rateUs() {
        // Feat 64 enables rating; rateGateBlocks case 0 uses Feat 0 to disable it.
        prefs().edit().putInt("Feat", 64).commit();
        home(null);
        // The first launch, then 21 h, so the second launch is past the 20 h threshold.
        idle(21 * 3600_000L);
        ShadowDialog.reset();
        MainActivity a = home(null).get();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        // The rate prompt is the only dialog shown on that launch.
        assertEquals(java.util.List.of(rate), ShadowDialog.getShownDialogs());
        assertTrue(prefs().getBoolean("RATE_US_SHOWN", false));
        Robolectric.setupActivity(SettingsActivity.class);
        assertTrue(SettingsActivity.rateUsPreference.isVisible());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rate_us_button).getVisibility());
        // Rating stores dont_show_rate, which hides both the home button and the settings
        // preference.
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(prefs().getBoolean("dont_show_rate", false));
        assertEquals(View.GONE, a.findViewById(R.id.rate_us_button).getVisibility());
        assertFalse(SettingsActivity.rateUsPreference.isVisible());
    }

    /** Each condition blocks the prompt (rating off, answered, shown, under 20 h, interstitial). */
    @Test
    public void rateGateBlocks() {
        for (int i = 0; i < 5; i++) {
            // Cases: i=0 rating off, 1 already answered, 2 already shown, 3 only 19 h, 4
            // interstitial extra. clear() starts each case fresh.
            prefs().edit().clear().putInt("Feat", i == 0 ? 0 : 64).putBoolean("dont_show_rate", i == 1)
                    .putBoolean("RATE_US_SHOWN", i == 2).commit();
            home(null);
            idle((i == 3 ? 19 : 21) * 3600_000L);
            home(i == 4 ? "show_interstitial" : null);
            assertNull("case " + i, ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    /** Each receiver alone stores rate and low rate as dont_show_rate, cancel as dont_show_rate_not_settings. */
    @Test
    public void receiversStoreAnswers() {
        String[] acts = {"rated", "low_rate", "cancel"};
        for (int i = 0; i < 6; i++) {
            // Cases 0 to 2 run on home and 3 to 5 on settings; i%3 picks rated, low_rate or
            // cancel.
            boolean cancel = i % 3 == 2, main = i < 3;
            prefs().edit().clear().putInt("Feat", 64).putBoolean("dont_show_rate_not_settings", !main && !cancel).commit();
            ActivityController<? extends Activity> c = main ? home("DONT_SHOW_HELP")
                    : Robolectric.buildActivity(SettingsActivity.class).setup();
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("broadcast_rate_us_" + acts[i % 3] + "_clicked"));
            idle(0);
            // For example, i=4 (settings, low_rate) presets not_settings true and expects both
            // flags true. i=2 (home, cancel) expects only not_settings.
            assertEquals("case " + i, !cancel, prefs().getBoolean("dont_show_rate", false));
            assertEquals("case " + i, cancel || !main, prefs().getBoolean("dont_show_rate_not_settings", false));
            if (main)
                assertEquals(View.GONE, c.get().findViewById(R.id.rate_us_button).getVisibility());
            else
                assertFalse(SettingsActivity.rateUsPreference.isVisible());
            // Destroying the activity before the next case means that only the next activity's
            // receiver hears the broadcast.
            c.pause().stop().destroy();
        }
    }
}
