/*
 * Holds the four home buttons. Ruler mode starts RulerActivity directly, and rate-us defers to
 * MainActivity's dialog. Photo and gallery only request permissions, and the activity acts on the
 * answer. The picker and camera results come back through onActivityResult, which turns the
 * returned URI into a file path with getPath and launches the matching image screen. Rate-button
 * visibility is recomputed on each resume from MainActivity's switch and two preference flags. The
 * fragment must sit in MainActivity, because it casts getActivity() to it.
 */
package com.rennenia.ruler.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennenia.ruler.activity.ImageMeasureActivity;
import com.rennenia.ruler.activity.MainActivity;
import com.rennenia.ruler.activity.RulerActivity;
import com.rennenia.ruler.activity.SaveImageActivity;
import com.exatools.ruler.R;

/**
 * Home screen content. Photo and gallery ask for permissions through the activity, whose results
 * (codes 1 and 2) open the picker (255) or the camera (254); MainActivity hands those results back
 * here. The settings button calls MainActivity.OnSettingsClicked from the layout.
 */
public class RulerModeFragment extends Fragment implements View.OnClickListener {

    /**
     * Where the camera writes the photo; MainActivity sets it before starting the camera.
     */
    public Uri captureUri;
    /**
     * Kept so that refreshRateState can toggle it after onCreateView. It is null before the view
     * exists, so refreshRateState needs the view to have been created.
     */
    private View rateUsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ruler_mode, container, false);
        view.findViewById(R.id.ruler_mode_button).setOnClickListener(this);
        view.findViewById(R.id.photo_mode_button).setOnClickListener(this);
        view.findViewById(R.id.gallery_mode_button).setOnClickListener(this);
        rateUsButton = view.findViewById(R.id.rate_us_button);
        rateUsButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on every return to home, so an answer given on the settings screen hides
        // the button here too.
        refreshRateState();
    }

    /**
     * Rating is open while it is enabled and neither rated (dont_show_rate) nor moved to the
     * settings screen (dont_show_rate_not_settings).
     */
    public void refreshRateState() {
        // Any one term closes it. For example, rating enabled but dont_show_rate true gives
        // open=false and the button is GONE.
        boolean open = ((MainActivity) getActivity()).isRateUsEnabled()
                && !PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("dont_show_rate", false)
                && !PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("dont_show_rate_not_settings", false);
        rateUsButton.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ruler_mode_button:
                // Ruler mode needs no permission and returns no result.
                startActivity(new Intent(getActivity(), RulerActivity.class));
                break;
            case R.id.photo_mode_button:
                // Storage first and camera second: MainActivity reads the results in this order.
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 2);
                break;
            case R.id.gallery_mode_button:
                // Gallery needs only read access. Request codes 1 and 2 let the activity's
                // permission callback tell the two buttons apart.
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                break;
            case R.id.rate_us_button:
                ((MainActivity) getActivity()).showRateUsDialog();
                break;
        }
    }

    /**
     * 255 is a picked image, measured at once; 254 is the photo at captureUri, which
     * SaveImageActivity saves and then opens for measuring.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick or capture leaves the screen as it is, even when captureUri
        // is set.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A result without a URI is ignored. Otherwise the resolved file path is passed as
        // IMAGE_PATH.
        if (requestCode == 255 && data != null && data.getData() != null) {
            startActivity(new Intent(getActivity(), ImageMeasureActivity.class)
                    .putExtra("IMAGE_PATH", getPath(data.getData())));
        } else if (requestCode == 254 && captureUri != null) {
            startActivity(new Intent(getActivity(), SaveImageActivity.class)
                    .putExtra("BitmapPath", getPath(captureUri))
                    .putExtra("CopyForMeasure", true));
        }
    }

    /**
     * The file path in the DATA column, or the URI's own path when the provider gives none.
     */
    private String getPath(Uri uri) {
        String path = uri.getPath();
        Cursor cursor = getActivity().getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // A null cursor or one with no first row keeps the fallback path.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider's result
                // lacks the DATA column.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            // Closed whether or not a row was read.
            cursor.close();
        }
        return path;
    }
}
