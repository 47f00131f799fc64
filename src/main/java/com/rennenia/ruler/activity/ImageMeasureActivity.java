/*
 * Hosts the image measuring screen. It loads a picture into RulerImageModeView from the IMAGE_PATH
 * extra, or starts a gallery pick when that extra is missing or names no file. A successful pick
 * relaunches the screen with the chosen path. Every toolbar button is handled in onClick, which
 * either calls the view (marks, lock, magnifier, deletion) or opens a dialog for help or for
 * choosing a reference. The chosen reference name is saved in preferences and restored on the next
 * onCreate. An orientation listener runs between onStart and onStop, and two back presses within
 * two seconds return to MainActivity.
 */
package com.rennenia.ruler.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennenia.applib.activity.BaseActivity2;
import com.rennenia.applib.utils.AppHelper;
import com.rennenia.ruler.dialog.HelpDialog;
import com.rennenia.ruler.measure.Reference;
import com.rennenia.ruler.measure.ReferenceStore;
import com.rennenia.ruler.measure.UnitSettings;
import com.rennenia.ruler.view.OnUnitChangeListener;
import com.rennenia.ruler.view.RulerImageModeView;
import com.exatools.ruler.R;

import java.io.File;

public class ImageMeasureActivity extends BaseActivity2 implements View.OnClickListener {
    RulerImageModeView rulerImageView;
    UnitSettings unitStore;
    private ImageButton menuButton;
    private ImageButton magnifierButton;
    private LinearLayout menuBar;
    private boolean menuOpen;
    private Animation showMenuAnimation;
    private Animation hideMenuAnimation;
    private ImageOrientationListener sensorListener;
    private ReferenceStore referenceStore;
    /**
     * Preference key under which saveReference stores the last chosen reference name and from
     * which onCreate reads it back.
     */
    private final String referenceKey = "LAST_REFERENCE";
    private Dialog loadingDialog;
    /**
     * Time of the last back press that only showed the exit toast; it starts at 0, so the first
     * press never exits.
     */
    private long lastBackPressTime;


    public ImageMeasureActivity() {

    }

    /**
     * Given to the image view in setUpViewsAndImage as its selection listener.
     */
    private OnUnitChangeListener imageModeListener = new RulerDialogListener(this);

    private void setUpViewsAndImage() {
        rulerImageView = (RulerImageModeView) findViewById(R.id.ruler_image);
        rulerImageView.setSelectionListener(imageModeListener);
        menuButton = (ImageButton) findViewById(R.id.menu_button);
        menuButton.setOnClickListener(this);
        findViewById(R.id.add_line_button).setOnClickListener(this);
        findViewById(R.id.share_pic_button).setOnClickListener(this);
        findViewById(R.id.lock_button).setOnClickListener(this);
        findViewById(R.id.choose_ref_button).setOnClickListener(this);
        findViewById(R.id.delete_button).setOnClickListener(this);
        findViewById(R.id.help_button).setOnClickListener(this);
        magnifierButton = (ImageButton) findViewById(R.id.magnifier_button);
        magnifierButton.setOnClickListener(this);
        menuBar = (LinearLayout) findViewById(R.id.menu_bar);

        // Without a usable image path, let the user pick one from the gallery
        Bundle extras = getIntent().getExtras();
        if (extras == null || !extras.containsKey("IMAGE_PATH")) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 255 is the one onActivityResult checks before it reads the picked
            // image.
            startActivityForResult(pickIntent, 255);
        } else {
            String path = extras.getString("IMAGE_PATH");
            File file = new File(path);
            // A path to a file that no longer exists falls back to the same gallery pick instead
            // of loading nothing.
            if (file.exists()) {
                rulerImageView.loadImage(file.getAbsolutePath());
            } else {
                Intent pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, 255);
            }
        }
    }

    private void setUpMenuAnimations() {
        // Moves the bar from its layout position to two of its own widths to the right; with
        // fill-after it stays there once the 500 ms run ends.
        showMenuAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 2.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        showMenuAnimation.setDuration(500);
        showMenuAnimation.setFillAfter(true);

        // The reverse move, from two widths to the right back to the layout position, also held at
        // its end.
        hideMenuAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 2.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        hideMenuAnimation.setDuration(500);
        hideMenuAnimation.setFillAfter(true);

        // Runs once at startup, so the bar begins displaced while menuOpen is still false.
        menuBar.startAnimation(showMenuAnimation);
    }

    /**
     * Resolves a gallery content URI to a file path through the MediaStore DATA column. When the
     * resolver returns no cursor, the URI's own path is used, and a null URI gives null.
     */
    private String getPathFromUri(Uri contentUri) {
        String path = null;
        if (contentUri != null) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                path = cursor.getString(column_index);
                cursor.close();
            } else {
                path = contentUri.getPath();
            }
        }
        return path;
    }

    /**
     * Starts one shared animation instance on both buttons and on every current child of the menu
     * bar, so they all move together.
     */
    void animateMenuViews(Animation animation) {
        menuButton.startAnimation(animation);
        magnifierButton.startAnimation(animation);
        int childCount = menuBar.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = menuBar.getChildAt(i);
            v.startAnimation(animation);
        }
    }

    private void toggleMenu() {
        // Toggles the menu bar
        menuOpen = !menuOpen;
        // The first call flips menuOpen to true and plays hideMenuAnimation, which brings the bar
        // back from its startup offset; the next call slides it out again.
        menuBar.startAnimation(menuOpen ? hideMenuAnimation : showMenuAnimation);
    }

    private void armMarkDeletion() {
        // armSelection's result picks the toast: true means the next tap picks the arrow to delete,
        // false means there was none to delete.
        showToast(getString(rulerImageView.armSelection() ? R.string.dialog_del_arrow_toast
                : R.string.no_arrow_to_delete_toast), Toast.LENGTH_LONG);
    }

    private void showHelp() {
        new HelpDialog(this).show();
    }

    /**
     * Shows the store's reference names in a selection dialog titled from
     * dialog_select_reference_title.
     */
    final void showReferenceList() {
        new ImageMeasureActionDialog(this, this,
                getString(R.string.dialog_select_reference_title),
                referenceStore.getNames()).show();
    }

    private void shareImage() {
        // Passes the view's current bitmap to ExportImageTask.execute.
        new ExportImageTask(this).execute(rulerImageView.getBitmap());
    }

    /**
     * Builds a rotation from 'from' to 'to' degrees around the view's centre (0.5 of its width and
     * height) that lasts 400 ms and keeps its end angle; for example, 0 to 90 leaves the view
     * turned a quarter.
     */
    final RotateAnimation createRotateAnimation(int from, int to) {
        RotateAnimation rotateAnimation = new RotateAnimation(from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(400);
        return rotateAnimation;
    }

    void saveReference(String value) {
        // Only a name the store knows is applied and saved, so an unknown name leaves both the
        // view and the stored preference unchanged. commit writes synchronously before it returns.
        if (referenceStore.findReference(value) != null) {
            rulerImageView.setReference(referenceStore.findReference(value));
            AppHelper.getPreferences(this).edit().putString(referenceKey, value).commit();
        }
    }

    @Override
    protected void showLoadingScreen() {
        // A full-screen, transparent dialog that back cannot cancel, so it stays until
        // hideLoadingScreen dismisses it.
        loadingDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.loader_layout);
        loadingDialog.show();
    }

    @Override
    protected void hideLoadingScreen() {
        // Does nothing when no dialog exists. An exception from dismiss is swallowed and the field
        // is cleared either way, so the next show starts fresh.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                }
            }
            loadingDialog = null;
        }
    }

    @Override
    protected void showToast(String text, int length) {
        // Inflates the custom toast layout without a parent and puts the text into its
        // toastMessage view.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, requestCode, data);
        // 255 matches the gallery pick started in setUpViewsAndImage; a cancelled pick or any
        // other request code does nothing here.
        if (resultCode == RESULT_OK && requestCode == 255) {
            // Restart this screen with the picked image, or leave if no usable path came back
            String name = getPathFromUri(data.getData());
            // A path under five characters counts as unusable, and the screen is left as on a
            // second back press.
            if(name==null || name.length() < 5){
                lastBackPressTime = System.currentTimeMillis();
                onBackPressed();
            }else {
                // Relaunching with the path makes setUpViewsAndImage take the IMAGE_PATH branch. finish
                // drops this instance.
                startActivity(new Intent(this, ImageMeasureActivity.class).putExtra("IMAGE_PATH", name));
                finish();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms opens MainActivity with show_interstitial and finishes
        // this screen. For example, presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms
        // show the toast twice.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            startActivity(new Intent(this, MainActivity.class).
                    putExtra("show_interstitial", true));
            super.onBackPressed();
        } else {
            // Starts a new two-second window from this press.
            lastBackPressTime = System.currentTimeMillis();
            showToast(getString(R.string.back_press_to_menu), Toast.LENGTH_SHORT);
        }

    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, 1, 0, 0);
        setContentView(R.layout.layout_image_ruler);

        // Created before the views; it is enabled in onStart and disabled in onStop.
        sensorListener = new ImageOrientationListener(this, this);
        referenceStore = ReferenceStore.getInstance(this);
        unitStore = UnitSettings.getInstance(ImageMeasureActivity.this);

        setUpViewsAndImage();
        // Must follow setUpViewsAndImage, which assigns the menuBar this animates.
        setUpMenuAnimations();

        // Restores the last saved reference name, or the default_ref string when none was saved.
        Reference reference = referenceStore.findReference(AppHelper.getPreferences(this).
                getString(referenceKey, getString(R.string.default_ref)));
        rulerImageView.setReference(reference);

        // The KeepScreenOn preference is reapplied on each create, and the flag is cleared when
        // the preference is off.
        if (AppHelper.getPreferences(this).getBoolean("KeepScreenOn", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_button:
                toggleMenu();
                return;
            case R.id.help_button:
                showHelp();
                return;
            case R.id.delete_button:
                armMarkDeletion();
                return;
            case R.id.choose_ref_button:
                showReferenceList();
                return;
            case R.id.lock_button:
                ImageView imageView = (ImageView) view;
                // toggleLock returns the new state: true shows the lock icon and false the unlock
                // icon.
                imageView.setImageResource(rulerImageView.toggleLock() ? R.drawable.lock_img : R.drawable.unlock_img);
                return;
            case R.id.share_pic_button:
                shareImage();
                return;
            case R.id.add_line_button:
                rulerImageView.addMark();
                return;
            case R.id.magnifier_button:
                rulerImageView.toggleMagnifier();
                return;
        }
    }

    @Override
    protected void onStart() {
        // The orientation listener runs only while the activity is started.
        sensorListener.enable();
        super.onStart();
    }

    @Override
    protected void onStop() {
        sensorListener.disable();
        super.onStop();
    }

}
