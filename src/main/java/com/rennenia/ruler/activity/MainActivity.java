/*
 * Runs the app's main menu. onCreate adds a RulerModeFragment, counts launches and records the
 * first launch time, then offers either the rate-us prompt or the startup help dialog. It also
 * registers a receiver for rate-us broadcasts, which stays registered until onDestroy. Permission
 * results for request 1 (a single result) and request 2 (two results) are handled here; when
 * granted, they start a gallery pick with code 255 or a camera capture with code 254.
 * onActivityResult passes every result on to the fragment. A show_interstitial extra, which the
 * ruler screens set when they exit, suppresses both prompts and shows an ad on the next resume.
 */
package com.rennenia.ruler.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.rennenia.applib.activity.BaseActivity;
import com.rennenia.applib.utils.AnalyticsTracker;
import com.rennenia.applib.utils.AppHelper;
import com.rennenia.ruler.dialog.HelpDialog;
import com.rennenia.ruler.fragment.RulerModeFragment;
import com.rennenia.ruler.rateus.RateUsReceiver;
import com.exatools.ruler.R;
import com.google.android.gms.ads.AdRequest;

import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity {
    private RulerModeFragment modeFragment;

    /**
     * Set once any rationale dialog has been shown; while it is true, denied requests show no
     * further rationale in this instance.
     */
    boolean permissionRationaleShown = false;
    /**
     * Read from the launching intent in onCreate and cleared after onResume has asked for the ad.
     */
    private boolean showInterstitial;
    private RateUsReceiver rateUsReceiver;
    private Dialog progressDialog;

    /**
     * Every nested check must pass: the screen was not launched for an interstitial, rate-us is
     * not disabled, a recorded first launch lies more than 20 hours back, at least one open was
     * counted, rating is enabled, and no earlier prompt was shown. For example, a first launch 21
     * hours ago passes the age check and one 19 hours ago does not.
     */
    private void showRateUsIfDue() {
        if (!showInterstitial) {
            if (!AppHelper.isRateUsDisabled(this)) {
                if (AppHelper.getPreferences(this).getLong("APP_FIRST_ENTER_TIME", 0) != 0) {
                    if (System.currentTimeMillis() - AppHelper.getPreferences(this).getLong("APP_FIRST_ENTER_TIME", 0) > TimeUnit.HOURS.toMillis(20)) {
                        if (AppHelper.getPreferences(this).getInt("APP_OPEN_TIME", 0) > 0 && isRateEnabled()) {
                            if (!AppHelper.getPreferences(this).getBoolean("RATE_US_SHOWN", false)) {
                                // Posts the prompt to run 100 ms later through a Handler created
                                // on the calling thread, rather than running it inside onCreate.
                                new Handler().postDelayed(new RateUsRunnable(this), 100);
                            }
                        }
                    }
                }
            }
        }
    }

    private void showPermissionRationale(String content) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        permissionRationaleShown = true;
        builder.setMessage(content)
                .setPositiveButton(getString(R.string.dialog_ok), new ConfirmListener(this))
                .setNegativeButton(getString(R.string.dialog_cancel), new DontShowClickListener(this))
                .show();
    }

    @Override
    protected String getStoreUrl() {
        return "market://search?q=pub:\"Sample Apps\"";
    }

    public void OnSettingsClicked(View view) {
        openSettings();
    }

    @Override
    protected void showToast(String text, int length) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, null, false);

        TextView textView = (TextView) layout.findViewById(R.id.toastMessage);
        textView.setText(text);

        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(length);
        toast.setView(layout);
        toast.show();
    }

    @Override
    protected AdRequest createBannerAdRequest() {
        return super.createBannerAdRequest();
    }

    @Override
    public void showLoadingOverlay() {
        progressDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.show();
    }

    @Override
    public void hideLoadingOverlay() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
            progressDialog = null;
        }
    }

    /**
     * Same conditions as showRateUsIfDue apart from show_interstitial. onCreate uses it to
     * keep the startup help from opening alongside rate-us.
     */
    public boolean isRateUsDue() {
        return !AppHelper.isRateUsDisabled(this) && AppHelper.getPreferences(this).getLong("APP_FIRST_ENTER_TIME", 0) != 0 &&
                System.currentTimeMillis() - AppHelper.getPreferences(this).getLong("APP_FIRST_ENTER_TIME", 0) > TimeUnit.HOURS.toMillis(20) &&
                AppHelper.getPreferences(this).getInt("APP_OPEN_TIME", 0) > 0 &&
                isRateEnabled() && !AppHelper.getPreferences(this).getBoolean("RATE_US_SHOWN", false);
    }

    public void addModeFragment() {
        // The fragment is created only while none exists; the transaction then adds it to
        // fragment_container.
        if (modeFragment == null) {
            modeFragment = new RulerModeFragment();
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, modeFragment)
                .commit();

    }

    public void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
        // Finishes the menu after starting settings, so this instance is not kept beneath the
        // settings screen.
        finish();
    }

    public boolean isRateUsEnabled() {
        return isRateEnabled();
    }

    /**
     * Called by RateUsReceiver after a rate-us choice. The fragment refresh runs only when a
     * fragment exists, and any exception from it is ignored.
     */
    public void onRateUsResult() {
        if (modeFragment != null) {
            try {
                modeFragment.refreshRateState();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected boolean shouldConfirmExit() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pick (255) and the capture (254) are started from this activity, so their results
        // arrive here and are forwarded to the fragment, which also holds captureUri.
        if (modeFragment != null) {
            modeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, 884, 0, 0);
        setContentView(R.layout.layout_main);
        addModeFragment();
        // Increments the open counter. APP_FIRST_ENTER_TIME is written only while it is still 0,
        // so it keeps the time of the first launch.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("APP_OPEN_TIME", PreferenceManager.getDefaultSharedPreferences(this).getInt("APP_OPEN_TIME", 0) + 1).apply();
        if (PreferenceManager.getDefaultSharedPreferences(this).getLong("APP_FIRST_ENTER_TIME", 0) == 0) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("APP_FIRST_ENTER_TIME", System.currentTimeMillis()).apply();

        }
        // Read before the prompts, because both showRateUsIfDue and the help condition skip when
        // it is true.
        showInterstitial = getIntent().getBooleanExtra("show_interstitial", false);
        showRateUsIfDue();
        // Help opens only when rate-us is not due, no interstitial is pending, DONT_SHOWP_AGAIN is
        // unset and the intent carries no DONT_SHOW_HELP.
        if (!isRateUsDue() && !showInterstitial) {
            if (!AppHelper.getPreferences(this).getBoolean("DONT_SHOWP_AGAIN", false)) {
                if (!getIntent().getBooleanExtra("DONT_SHOW_HELP", false)) {
                    new HelpDialog(this).asStartupDialog().show();
                }
            }
        }

        if (AppHelper.getPreferences(this).getBoolean("KeepScreenOn", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_rate_us_rated_clicked");
        intentFilter.addAction("broadcast_rate_us_cancel_clicked");
        intentFilter.addAction("broadcast_rate_us_low_rate_clicked");
        // The receiver holds this activity and is unregistered in onDestroy.
        rateUsReceiver = new RateUsReceiver(this);
        registerReceiver(rateUsReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(rateUsReceiver);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // An interrupted or cancelled request delivers no results, and nothing is done.
        if (grantResults.length == 0) return;
        switch (requestCode) {
            case 1: {
                // Request 1 reads one result. When granted, it starts the gallery pick with code
                // 255; if no app can handle the pick, a dialog is shown instead.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        AnalyticsTracker.getInstance(this).sendEvent("mode_selected", "ruler_type", "gallery_ruler", 1L);
                        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickIntent, 255);
                    } catch (ActivityNotFoundException anfe) {
                        new android.support.v7.app.AlertDialog.Builder(this)
                                .setMessage(getString(R.string.no_app))
                                .setPositiveButton("OK", new DismissClickListener(this))
                                .show();
                    }


                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // The rationale appears only on API 23 and above, and only if none was shown
                    // before in this instance.
                    if (!permissionRationaleShown) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showPermissionRationale(getString(R.string.dialog_request_permissions_storage));
                        }
                    }

                }
                return;
            }
            case 2: {
                // Request 2 reads two results. Both-denied is checked first, so the later
                // single-denied branches run only when the other result is not denied; for
                // example, [GRANTED, DENIED] shows the dialog_request_permissions_camera message.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (modeFragment != null) {
                        AnalyticsTracker.getInstance(this).sendEvent("mode_selected","ruler_type","photo_ruler",1L);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, getString(R.string.folder_name));
                        values.put(MediaStore.Images.Media.DESCRIPTION, getString(R.string.folder_name) + "_pic");
                        // Inserts a MediaStore image row before the camera starts, so that its URI
                        // can be passed as EXTRA_OUTPUT.
                        modeFragment.captureUri = getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        // The capture starts only when some activity can handle
                        // ACTION_IMAGE_CAPTURE.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, modeFragment.captureUri);
                            startActivityForResult(intent, 254);

                        }
                    }
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED
                        && grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    if (!permissionRationaleShown) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showPermissionRationale(getString(R.string.dialog_request_permissions_camera_and_storage));
                        }
                    }
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (!permissionRationaleShown) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showPermissionRationale(getString(R.string.dialog_request_permissions_storage2));
                        }
                    }
                } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    if (!permissionRationaleShown) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showPermissionRationale(getString(R.string.dialog_request_permissions_camera));
                        }
                    }
                }

                return;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

            // Cleared after showAdIfReady, so later resumes of this instance do not call it again.
            if(showInterstitial){
                showAdIfReady(true);
                showInterstitial = false;
            }


        }
    @Override
    protected boolean shouldHideAds() {
        return true;
    }
}
