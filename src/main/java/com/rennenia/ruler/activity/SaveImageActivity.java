/*
 * Saves an image whose path arrives in the BitmapPath extra by running SaveImageTask.
 * handleSavedImage then either opens a closing dialog for the saved file, or, when the
 * CopyForMeasure extra is present, opens ImageMeasureActivity on the saved path and finishes.
 */
package com.rennenia.ruler.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.rennenia.applib.utils.AppHelper;
import com.exatools.ruler.R;

import java.text.SimpleDateFormat;

@SuppressLint("SimpleDateFormat")
public class SaveImageActivity extends Activity {
    Handler handler;
    SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss");
    // 0: save the image, 1: copy it for measuring
    private byte mode = 0;


    final void handleSavedImage(String savedFilePath) {
        if (mode == 0) {
            new SaveImageCloseDialog(SaveImageActivity.this, SaveImageActivity.this, savedFilePath).show();
        } else if (mode == 1) {
            startActivity(new Intent(this, ImageMeasureActivity.class).putExtra("IMAGE_PATH", savedFilePath));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // The mode is chosen before SaveImageTask starts, and only copy-for-measure mode sets a
        // content view.
        if(getIntent().hasExtra("CopyForMeasure")){
            mode = 1;
            setContentView(R.layout.layout_main);
        }
        // Without a BitmapPath extra, no task is started.
        if (getIntent().hasExtra("BitmapPath")) {
            String path = getIntent().getExtras().getString("BitmapPath");
            new SaveImageTask(this).execute(path);
        }
        if (AppHelper.getPreferences(this).getBoolean("KeepScreenOn", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


}
