/*
 * Tests the image screen through real activities. png() writes a small image, image() starts
 * ImageMeasureActivity on it, and press, click, set and row drive the activity, its latest dialog
 * and list rows. Covers marks and references, the picker fallback, the sensor-driven menu turn,
 * and sharing and saving through SaveImageActivity. reset() runs before each test so that shared
 * singletons, the unit setting and AsyncTask execution start the same way.
 */
package com.rennenia.ruler.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.hardware.*;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.view.animation.*;
import android.widget.*;

import com.exatools.ruler.R;
import com.rennenia.applib.utils.AppHelper;
import com.rennenia.ruler.dialog.HelpDialog;
import com.rennenia.ruler.measure.*;
import com.rennenia.ruler.view.RulerImageModeView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageMeasureTest {
    Context app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = AppHelper.getPreferences(app);
    ImageMeasureActivity a;

    /** Fresh singletons (they outlive a test's app), centimetres, tasks run inline. */
    @Before
    public void reset() throws Exception {
        UnitRulesTest.reset();
        prefs.edit().putString("new_user_metric", "2").commit();
        // AsyncTasks run on the calling thread, so their results are ready when start() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static String png() throws Exception {
        File f = File.createTempFile("img", ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            // A blank 40×30 image is enough, since only its size and the file's existence are
            // checked.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f.getPath();
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        T t = Robolectric.buildActivity(c, i).setup().get();
        ShadowLooper.idleMainLooper();
        return t;
    }

    ImageMeasureActivity image(String path) {
        // Stores the activity in the field a, which press() acts on.
        return a = start(ImageMeasureActivity.class, new Intent(app, ImageMeasureActivity.class).putExtra("IMAGE_PATH", path));
    }

    void press(int id) {
        a.findViewById(id).performClick();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(int id) {
        dialog().findViewById(id).performClick();
    }

    static void set(int id, String text) {
        ((TextView) dialog().findViewById(id)).setText(text);
    }

    static void row(String name, int id) {
        ListView list = dialog().findViewById(R.id.options_list);
        // Makes the ListView create its row views; a name with no matching row fails the test with
        // that name.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (name.equals(((TextView) r.findViewById(R.id.select_item_text)).getText().toString())) {
                r.findViewById(id).performClick();
                return;
            }
        }
        fail(name);
    }

    /** Remembered reference, marks in cm against the chosen one, delete, lock, menu, help. */
    @Test
    public void measuresMarksAgainstReference() throws Exception {
        // New marks take the remembered reference's length: 20.9 cm for A4 width. Choosing Credit
        // card stores it and relabels the selected mark to 8.5 cm.
        prefs.edit().putString("LAST_REFERENCE", "A4 paper width").commit();
        image(png());
        // marks is private, so it is read by reflection. The list is live, so later assertions see
        // deletions.
        Field f = RulerImageModeView.class.getDeclaredField("marks");
        f.setAccessible(true);
        List<?> marks = (List<?>) f.get(a.rulerImageView);
        press(R.id.add_line_button);
        press(R.id.add_line_button);
        MeasureArrow first = (MeasureArrow) marks.get(0), second = (MeasureArrow) marks.get(1);
        assertEquals("20.9 cm", first.getLabel());
        assertEquals("20.9 cm", second.getLabel());

        press(R.id.choose_ref_button);
        row("Credit card", R.id.select_item_text);
        assertEquals("Credit card", prefs.getString("LAST_REFERENCE", null));
        assertEquals("8.5 cm", second.getLabel());

        press(R.id.delete_button);
        assertEquals(a.getString(R.string.dialog_del_arrow_toast), ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.toastMessage)).getText().toString());
        PointF p = second.getStart();
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point 50 ms apart form a tap on the second mark's start. The
        // confirm dialog then removes only that mark.
        a.rulerImageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        a.rulerImageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        click(R.id.dialog_positive_button);
        assertEquals(List.of(first), marks);

        ImageView lock = a.findViewById(R.id.lock_button);
        lock.performClick();
        assertEquals(R.drawable.lock_img, shadowOf(lock.getDrawable()).getCreatedFromResId());
        View bar = a.findViewById(R.id.menu_bar);
        // The first menu press swaps in another animation, and the second restores the same
        // object.
        Animation out = bar.getAnimation();
        press(R.id.menu_button);
        assertNotSame(out, bar.getAnimation());
        press(R.id.menu_button);
        assertSame(out, bar.getAnimation());
        press(R.id.help_button);
        assertTrue(dialog() instanceof HelpDialog);
    }

    /** The reference list of the image screen adds, edits and deletes user references. */
    @Test
    public void referenceListEditsReferences() throws Exception {
        ReferenceStore store = ReferenceStore.getInstance(image(png()));
        press(R.id.choose_ref_button);
        // Positive on the list opens the new-reference form; 12 cm is stored as 120000 µm, 5 cm as
        // 50000.
        click(R.id.dialog_positive_button);
        set(R.id.reference_name, "Box");
        set(R.id.reference_size, "12");
        click(R.id.dialog_positive_button);
        assertEquals(120000, store.findReference("Box").getSize());
        row("Box", R.id.edit_button);
        set(R.id.reference_size, "5");
        click(R.id.dialog_positive_button);
        assertEquals(50000, store.findReference("Box").getSize());
        row("Box", R.id.delete_button);
        click(R.id.dialog_positive_button);
        assertFalse(store.findReference("Box").isEditable());
    }

    /** Without a usable path the picker (255) opens; its result relaunches on the file. */
    @Test
    public void opensPickerWithoutImage() throws Exception {
        // With no IMAGE_PATH, a pick request starts at once; a missing file (/none.png) does the
        // same with code 255.
        a = start(ImageMeasureActivity.class, new Intent(app, ImageMeasureActivity.class));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        image("/none.png");
        assertEquals(255, shadowOf(a).getNextStartedActivityForResult().requestCode);
        String path = png();
        // The picked file relaunches the screen with its path, and this instance finishes.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        assertEquals(path, shadowOf(a).getNextStartedActivity().getStringExtra("IMAGE_PATH"));
        assertTrue(a.isFinishing());
    }

    /** The menu turns against the device; readings between bands keep the angle. */
    @Test
    public void menuTurnsWithDevice() throws Exception {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        image(png());
        // Gravity along x (9.8) marks a device on its side. The finished menu rotation maps (1,0)
        // to (0,1), a quarter turn.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{9.8f, 0, 0}).build());
        Animation turn = a.findViewById(R.id.menu_button).getAnimation();
        Transformation t = new Transformation();
        turn.getTransformation(0, t);
        turn.getTransformation(1000, t);
        float[] p = {1, 0};
        t.getMatrix().mapVectors(p);
        assertArrayEquals(new float[]{0, 1}, p, 1e-3f);

        ImageOrientationListener l = new ImageOrientationListener(a, a);
        // Reading and expected angle: 20→0, -1 (unknown) keeps 0, 100→-90, 180→180, 130 keeps 180,
        // 270→90, 320 keeps 90, 340→0.
        int[][] steps = {{20, 0}, {-1, 0}, {100, -90}, {180, 180}, {130, 180}, {270, 90}, {320, 90}, {340, 0}};
        for (int[] s : steps) {
            l.onOrientationChanged(s[0]);
            assertEquals("reading " + s[0], s[1], l.currentAngle);
        }
    }

    /** Share exports a PNG and offers SaveImageActivity, which saves it under Pictures. */
    @Test
    public void sharesAndSavesPicture() throws Exception {
        // The shared PNG takes the view's width rather than the 40 px source width.
        int width = image(png()).rulerImageView.getWidth();
        press(R.id.share_pic_button);
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent save = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(SaveImageActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(width, BitmapFactory.decodeFile(save.getStringExtra("BitmapPath")).getWidth());

        SaveImageActivity s = start(SaveImageActivity.class, save);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Ruler");
        String[] saved = dir.list();
        assertEquals(1, saved.length);
        // The file name is four digits followed by five dash-separated pairs of digits, with the
        // .png extension.
        assertTrue(saved[0], saved[0].matches("\\d{4}(-\\d\\d){5}\\.png"));
        String path = new File(dir, saved[0]).getPath();
        assertEquals(width, BitmapFactory.decodeFile(path).getWidth());
        // A media-scanner broadcast must name the saved file's path.
        assertTrue(shadowOf((Application) app).getBroadcastIntents().stream().anyMatch(i ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && path.equals(i.getData().getPath())));
        assertEquals(s.getString(R.string.saving_image_done_message, path),
                ((TextView) dialog().findViewById(R.id.saved_message)).getText().toString());
        click(R.id.dialog_positive_button);
        assertTrue(s.isFinishing());

        // With CopyForMeasure, the save opens ImageMeasureActivity on an existing file and
        // finishes.
        s = start(SaveImageActivity.class, new Intent(save).putExtra("CopyForMeasure", true));
        Intent open = shadowOf(s).getNextStartedActivity();
        assertEquals(ImageMeasureActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(new File(open.getStringExtra("IMAGE_PATH")).exists());
        assertTrue(s.isFinishing());
    }
}
