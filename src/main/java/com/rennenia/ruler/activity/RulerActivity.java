/*
 * Shows an on-screen ruler with a touch view used for calibration. Tapping calibrate hides the
 * scale and opens a menu dialog. applyReference, given a known reference name, labels the touch
 * view with that reference's size and swaps the calibrate button for the OK button. OK then
 * applies the measured value to both views and stores it, or falls back to calibrating to the
 * display. Two back presses within two seconds return to MainActivity.
 */
package com.rennenia.ruler.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.rennenia.applib.activity.BaseActivity2;
import com.rennenia.applib.utils.AppHelper;
import com.rennenia.ruler.measure.Reference;
import com.rennenia.ruler.measure.ReferenceStore;
import com.rennenia.ruler.measure.UnitSettings;
import com.rennenia.ruler.view.RulerScaleView;
import com.rennenia.ruler.view.RulerTouchModeView;
import com.exatools.ruler.R;
import com.google.android.gms.ads.AdRequest;

public class RulerActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * Time of the last back press that only showed the toast; it starts at 0, so the first press
     * never exits.
     */
    private long lastBackPressTime;

    public RulerActivity() {
    }

    RulerScaleView rulerScaleView;
    RulerTouchModeView rulerTouchView;
    UnitSettings unitStore;
    /**
     * Made visible by applyReference and hidden again by applyCalibration.
     */
    View calibrationOkButton;
    private View calibrateButton;
    private ReferenceStore referenceStore;

    private void setUpViews() {
        calibrateButton = findViewById(R.id.calibrate);
        calibrationOkButton = findViewById(R.id.calibration_ok);
        rulerScaleView = (RulerScaleView) findViewById(R.id.ruler_scale);
        rulerTouchView = (RulerTouchModeView) findViewById(R.id.ruler_touch);
        calibrateButton.setOnClickListener(this);
        calibrationOkButton.setOnClickListener(this);
    }

    private void startCalibration() {
        rulerScaleView.setVisibility(View.INVISIBLE);
        showCalibrationMenu();
    }

    final void showCalibrationMenu() {
        new RulerMenuDialog(this, this).show();
    }

    final void confirmCalibrationReset() {
        new RulerCalibrationResetDialog(this, this).show();
    }

    private void applyCalibration() {
        // Apply and store the measured calibration, or reset it when nothing was measured
        float measuredValue = rulerTouchView.getMeasuredValue();
        // A positive width is applied to both views and saved as calibration_width. A value of 0
        // or less, such as when nothing was measured, resets both views to the display's own scale
        // without writing the preference.
        if (measuredValue > 0) {
            rulerScaleView.setScale(measuredValue);
            rulerTouchView.setScale(measuredValue);
            AppHelper.getPreferences(this).edit().putFloat("calibration_width", measuredValue).commit();
        } else {
            rulerScaleView.calibrateToDisplay();
            rulerTouchView.calibrateToDisplay();
        }
        // Restores the scale that startCalibration hid and swaps the two buttons back.
        rulerScaleView.setVisibility(View.VISIBLE);
        calibrationOkButton.setVisibility(View.GONE);
        calibrateButton.setVisibility(View.VISIBLE);
    }

    void applyReference(String name) {
        Reference reference = referenceStore.findReference(name);
        // Unknown names are ignored, and the buttons stay as they were.
        if (reference != null) {
            rulerTouchView.showLabel(name, reference.getSize());
            calibrationOkButton.setVisibility(View.VISIBLE);
            calibrateButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected AdRequest buildDefaultAdRequest() {
        return super.buildDefaultAdRequest();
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
    protected boolean hideAdsOnThisScreen() {
        return true;
    }

    @Override
    protected int getAdIconRes() {
        return R.drawable.banner_land;
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms opens MainActivity with show_interstitial and finishes
        // this screen; otherwise the toast shows and the window restarts from this press.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            startActivity(new Intent(this, MainActivity.class).
                    putExtra("show_interstitial", true));
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            showToast(getString(R.string.back_press_to_menu), Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.calibration_ok:
                applyCalibration();
                return;
            case R.id.calibrate:
                startCalibration();
                return;
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, 1, 0, 0);
        setContentView(R.layout.layout_simple_ruler);
        referenceStore = ReferenceStore.getInstance(this);
        unitStore = UnitSettings.getInstance(this);
        setUpViews();
        if (AppHelper.getPreferences(this).getBoolean("KeepScreenOn", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
