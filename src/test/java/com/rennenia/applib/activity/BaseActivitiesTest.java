/*
 * Robolectric tests for the shared base activities. A and B are minimal subclasses that pass the
 * intent's "m" extra to initActivity as a mask. build() writes the "Feat" preference before the
 * activity exists. Each test drives the paused main looper with idle(), then checks started
 * services, alert dialogs, toasts, log lines and broadcasts. reset() clears the static remove_ads
 * purchase after every test.
 */
package com.rennenia.applib.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.rennenia.applib.R;
import com.rennenia.applib.ads.AdManager;
import com.rennenia.applib.utils.AppHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivitiesTest {
    /**
     * Its content is a blank View, so the tests see only what BaseActivity adds around it.
     */
    public static class A extends BaseActivity {
        @Override
        protected void onCreate(Bundle b) {
            initActivity(b, getIntent().getIntExtra("m", 0), 0, 0);
            setContentView(new View(this));
        }
    }

    /**
     * Supplies the two hooks that BaseActivity2 asks subclasses for: app type 1, and an exit
     * prompt that is turned on.
     */
    public static class B extends BaseActivity2 {
        @Override
        protected void onCreate(Bundle b) {
            initActivity(b, getIntent().getIntExtra("m", 0), 0, 0);
            setContentView(new View(this));
        }

        @Override
        protected byte getAppType() {
            return 1;
        }

        @Override
        protected boolean shouldShowExitPrompt() {
            return true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // AdManager keeps the purchase statically, so a purchase set in one test would otherwise
        // remove ads in the next.
        AdManager.setPurchased("remove_ads", false);
    }

    private <T extends Activity> ActivityController<T> build(Class<T> c, int mask, int feat, boolean launch) {
        // commit() writes synchronously, so the value is in place before onCreate reads it.
        AppHelper.getPreferences(app).edit().putInt("Feat", feat).commit();
        Intent i = new Intent(app, c).putExtra("m", mask);
        // Only splashThenContent passes launch=true; the other tests build without the launcher
        // category.
        if (launch) i.addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(c, i);
    }

    private static void idle(int ms) {
        // Runs every task posted to the paused main looper that falls due within the next ms
        // milliseconds.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private String service() {
        // Each call takes the next started service off the queue, so consecutive calls check the
        // order in which services started.
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    private static AlertDialog dialog() {
        // The newest alert from any activity; tests compare identity to prove that no new alert
        // appeared.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Opens the drawer, clicks the row of item id and returns the ids of the rows. */
    private static String drawer(Activity a, long id) {
        ((DrawerLayout) a.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Lets the drawer open and the list lay out its rows before they are read.
        idle(0);
        ListView l = a.findViewById(R.id.left_drawer);
        StringBuilder ids = new StringBuilder();
        View row = null;
        for (int i = 0; i < l.getChildCount(); i++) {
            // Child i maps to adapter position firstVisible+i. Ids of zero or below are left out
            // of the returned string.
            long k = l.getAdapter().getItemId(l.getFirstVisiblePosition() + i);
            if (k > 0) ids.append(k).append(' ');
            if (k == id) row = l.getChildAt(i);
        }
        // If no visible row has the id, row is still null and the test fails here with a
        // NullPointerException.
        row.performClick();
        idle(0);
        return ids.toString();
    }

    /** BaseActivity: update check, recom, analytics, banner, ad icon's buy unpaid, drawer items, about, bought hides ads. */
    @Test
    public void baseActivityFeatures() {
        // setup() runs create, start, resume and visible; idle(1000) then lets the delayed
        // start-up work run.
        A a = build(A.class, 1 | 4 | 32 | 64 | 128 | 1024 | 2048, 3, false).setup().get();
        idle(1000);
        // The downloader service must start before the recommendation updater.
        assertEquals("com.rennenia.applib.a4u.A4UDownloader", service());
        assertEquals("com.rennenia.applib.recom.RecomUpdater", service());
        assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").stream().anyMatch(l -> l.msg.contains("Premium / Enter")));
        ViewGroup ads = a.findViewById(R.id.adLayout);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.endsWith("FAILED TO LOAD ADS: 3")));
        View icon = a.findViewById(R.id.open_store_button);
        icon.performClick();
        assertEquals("Buy the ad-free version?", shadowOf(dialog()).getMessage().toString());
        // While the purchase is unpaid, accepting the buy prompt records ADS_REMOVED, but the app
        // stays non-premium with the banner and the store icon still showing.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(AppHelper.getPreferences(app).contains("ADS_REMOVED"));
        assertFalse(AppHelper.isPremium(a));
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, icon.getVisibility());

        // The drawer lists five rows in this order. Clicking 1300 opens a titled dialog.
        assertEquals("1000 1100 1200 1300 1400 ", drawer(a, 1300));
        assertEquals("Sample Studio", shadowOf(dialog()).getTitle().toString());
        dialog().dismiss();
        // With the purchase now marked in AdManager, clicking row 1100 makes the app premium,
        // removes the banner, hides the icon and reports it as already purchased.
        AdManager.setPurchased("remove_ads", true);
        drawer(a, 1100);
        assertTrue(AppHelper.isPremium(a));
        assertEquals(0, ads.getChildCount());
        assertEquals(View.GONE, icon.getVisibility());
        assertEquals("Already purchased", shadowOf(dialog()).getTitle().toString());
    }

    /** BaseActivity2: banner, billing unpaid, drawer, back: drawer first, exit dialog (Feat 2), double-back. */
    @Test
    public void baseActivity2Features() {
        B b = build(B.class, 1 | 4 | 32 | 64 | 1024, 2, false).setup().get();
        idle(3000);
        assertEquals("com.rennenia.applib.a4u.A4UDownloader", service());
        // After start-up, the purchase-restore flag is stored.
        assertTrue(AppHelper.isPurchasesRestored(app));
        ViewGroup ads = b.findViewById(R.id.adLayout);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        b.findViewById(R.id.open_store_button).performClick();
        assertEquals("Buy the ad-free version?", shadowOf(dialog()).getMessage().toString());
        dialog().dismiss();
        assertEquals("1000 1100 1200 1300 1400 ", drawer(b, 1100));
        assertFalse(AppHelper.isPremium(b));
        assertTrue(ads.getChildAt(0) instanceof AdView);

        DrawerLayout dl = b.findViewById(R.id.drawer_layout);
        assertTrue(dl.isDrawerOpen(GravityCompat.START));
        AlertDialog d = dialog();
        // Back while the drawer is open must not raise the exit prompt; assertSame shows that no
        // new alert appeared.
        b.onBackPressed();
        assertSame(d, dialog());
        dl.closeDrawer(GravityCompat.START, false);
        b.onBackPressed();
        assertEquals("Do you want to exit?", shadowOf(dialog()).getMessage().toString());
        // Declining the exit prompt keeps the activity running.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(b.isFinishing());

        // Setting Feat 0 and sending the config broadcast makes B drop the exit prompt and fall
        // back to the double-back toast.
        AppHelper.getPreferences(app).edit().putInt("Feat", 0).commit();
        b.sendBroadcast(new Intent("a4u_config_updated"));
        idle(0);
        b.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(b.isFinishing());
        // The second press comes 1.5 s after the first and still exits.
        idle(1500);
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }

    /** No splash without Feat 8; the splash (256, Feat 8) with interstitial (512, Feat 4) holds content and back until it ends. */
    @Test
    public void splashThenContent() {
        // With Feat 4 only (no Feat 8), the content is visible straight after create.
        assertEquals(View.VISIBLE, build(A.class, 256, 4, true).create().get()
                .findViewById(R.id.applib_activity_content).getVisibility());
        for (Class<? extends Activity> c : List.of(A.class, B.class)) {
            // Feat 14 contains both 8 and 4 (14 = 8 + 4 + 2), so the splash and the interstitial
            // both run.
            ActivityController<? extends Activity> ctl = build(c, 256 | 512 | 32, 14, true).create();
            Activity a = ctl.get();
            // Before start and resume, the splash keeps the content invisible and back raises no
            // dialog.
            assertEquals(View.INVISIBLE, a.findViewById(R.id.applib_activity_content).getVisibility());
            AlertDialog before = dialog();
            a.onBackPressed();
            assertSame(before, dialog());
            ctl.start().resume().visible();
            // 3.8 s after resume, both the splash and the interstitial are over.
            idle(3800);
            assertEquals(View.GONE, a.findViewById(R.id.splashScreen).getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(R.id.applib_activity_content).getVisibility());
            // 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED, so the drawer stays shut after the
            // splash.
            assertEquals(1, ((DrawerLayout) a.findViewById(R.id.drawer_layout)).getDrawerLockMode(GravityCompat.START));
            a.onBackPressed();
            assertEquals("Do you want to exit?", shadowOf(dialog()).getMessage().toString());
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(0);
            assertTrue(a.isFinishing());
        }
    }

    /** Interstitial: the load reaches the ad stand-in, whose no fill the listener hears; a load after the timeout is reported as one. */
    @Test
    public void interstitialLoadAndTimeout() {
        A a = build(A.class, 0, 0, false).setup().get();
        List<Integer> errors = new ArrayList<>();
        AdListener l = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                errors.add(errorCode);
            }
        };
        // tryShowAd accepts the request with a 10000 ms timeout, and idle(0) delivers the failure
        // code 3 to the listener.
        assertTrue(a.tryShowAd(false, l, 10000));
        idle(0);
        assertEquals(List.of(3), errors);
        // With lastAdTime zeroed, the request looks older than the timeout, so onAdLoaded is
        // reported as a failure with 7864 instead of showing the ad.
        a.lastAdTime = 0;
        new InterstitialAdListener(a, l).onAdLoaded();
        assertEquals(List.of(3, 7864), errors);
    }

    /** AppHelper rate-us dialog: rate, low rate and cancel open their targets and send their broadcasts. */
    @Test
    public void rateUsDialogAnswers() {
        A a = build(A.class, 0, 0, false).setup().get();
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE};
        List<String> targets = new ArrayList<>();
        // Each button is clicked on a freshly shown dialog, and a click that starts no activity
        // records null.
        for (int button : buttons) {
            a.showRateUsDialog();
            dialog().getButton(button).performClick();
            idle(0);
            Intent next = shadowOf(a).getNextStartedActivity();
            targets.add(next == null ? null : next.getDataString());
        }
        List<String> sent = new ArrayList<>();
        // Four actions are expected for three clicks, in this order.
        for (Intent i : shadowOf(app).getBroadcastIntents()) sent.add(i.getAction());
        assertEquals(List.of("RATE_US_CLICKED", "broadcast_rate_us_rated_clicked",
                "broadcast_rate_us_low_rate_clicked", "broadcast_rate_us_cancel_clicked"), sent);
        // Arrays.asList is used because List.of rejects a null element.
        assertEquals(java.util.Arrays.asList("https://play.google.com/store/apps/details?id=com.exatools.ruler", "mailto:help@mail.example", null), targets);
    }
}
