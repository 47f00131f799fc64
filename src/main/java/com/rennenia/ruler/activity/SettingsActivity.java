/*
 * Settings screen that hosts SettingsFragment and listens for rate-us broadcasts. onCreate sets up
 * the base activity and the action bar, adds the fragment and registers a
 * SettingsBroadcastReceiver for four actions, and onDestroy unregisters it. The static
 * rateUsPreference is shared with that receiver, which hides it after a rating. Leaving through
 * the back key or the up arrow starts MainActivity and finishes this screen. The about-us dialog
 * built here is closed by AboutDialogCloseListener through the aboutDialog field.
 */
package com.rennenia.ruler.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.preference.Preference;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rennenia.applib.activity.BaseActivity;
import com.rennenia.applib.utils.AppHelper;
import com.exatools.ruler.R;

/**
 * Settings panel activity
 */
public class SettingsActivity extends BaseActivity {

    /**
     * Read through the class by SettingsBroadcastReceiver, which skips it while it is null.
     */
    static Preference rateUsPreference;
    /**
     * Set by showAboutUsDialog and read by AboutDialogCloseListener; it stays null until that
     * method first runs.
     */
    Dialog aboutDialog;

    /**
     * Created in onCreate; the ads callbacks below use it, so they depend on onCreate having run.
     */
    private SettingsFragment settingsFragment;
    private SettingsBroadcastReceiver broadcastReceiver;

    private void setUpActionBar() {
        // Modify the action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.applib_sidemenu_settings_button);
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.ruler_background)));
        }
    }

    @Override
    protected void onAdsRefreshed() {
        super.onAdsRefreshed();
        // After ads are refreshed or the store is opened, the fragment hides its remove-ads entry.
        settingsFragment.hideRemoveAds();
    }

    @Override
    protected void openStore() {
        super.openStore();
        settingsFragment.hideRemoveAds();
    }

    @Override
    public void showAboutDialog() {
        super.showAboutDialog();
    }

    public void showAboutUsDialog(){
        // A new dialog is built on each call and replaces the stored reference.
        aboutDialog = new Dialog(SettingsActivity.this,android.R.style.Theme_Black_NoTitleBar);
        // The background is transparent, so only the layout's own drawing is visible.
        aboutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        aboutDialog.setContentView(R.layout.alert_aboutus);

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Joins the version label, versionName and the applib_version integer; for example,
            // versionName 2.1 and integer 5 give the label followed by 2.1.5.
            String ver = getString(R.string.applib_version_nr) + " " + pInfo.versionName + "."+ String.valueOf(getResources().getInteger(R.integer.applib_version));
            ((TextView) aboutDialog.findViewById(R.id.about_us_ver)).setText(ver);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the version line keeps its layout text and the rest of
            // the dialog is still built.
            e.printStackTrace();
        }
        aboutDialog.findViewById(R.id.about_us_close).setOnClickListener(new AboutDialogCloseListener(this));
        TextView mainMail = ((TextView) aboutDialog.findViewById(R.id.about_us_main_mail));

        String str = getResources().getString(R.string.mail_addr);
        SpannableString content = new SpannableString(str);
        // The underline spans the whole address, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, str.length(), 0);
        mainMail.setText(content);

        // Tapping the address opens a mail chooser addressed to it.
        mainMail.setOnClickListener(new MailClickListener(this, str));

        // Cancelable, so the back key also dismisses the dialog.
        aboutDialog.setCancelable(true);
        aboutDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // MainActivity is started with DONT_SHOW_HELP set to true and this activity then finishes,
        // so going back returns to the main screen.
        startActivity(new Intent(this, MainActivity.class).putExtra("DONT_SHOW_HELP", true));
        finish();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState,4,0,0);
        setUpActionBar();


        settingsFragment = new SettingsFragment();

        // Display the fragment as the main content
        getSupportFragmentManager().beginTransaction().add(R.id.applib_activity_content, settingsFragment).commit();

        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_rate_us_rated_clicked");
        filter.addAction("broadcast_rate_us_cancel_clicked");
        filter.addAction("broadcast_rate_us_low_rate_clicked");
        filter.addAction("rate_us_broadcast");

        broadcastReceiver = new SettingsBroadcastReceiver(this);

        // Registered here and unregistered in onDestroy, so the receiver lives only as long as the
        // activity.
        this.registerReceiver(broadcastReceiver, filter);


    }

    /** {@inheritDoc} */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow takes the same path as the back key.
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume, so a change to KeepScreenOn applies when this screen next resumes;
        // the default is off.
        boolean keepScreen = AppHelper.getPreferences(this).getBoolean("KeepScreenOn", false);

        if (keepScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

}
