/*
 * Runs RulerActivity and its ruler views under Robolectric, on a 320 px wide display at 160 dpi.
 * It covers scale setup, calibration, the user reference menu and edge dragging on
 * RulerTouchModeView. Each scenario seeds the unit and calibration_width preferences before the
 * activity is built, and resets the singletons so those values are read fresh. The helpers idle
 * the main looper after each click so posted work and new dialogs settle, and they always act on
 * the latest dialog. drag and fingers build synthetic single- and multi-finger events, all at y =
 * 9.
 */
package com.rennenia.ruler.view;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.exatools.ruler.R;
import com.rennenia.applib.utils.AppHelper;
import com.rennenia.ruler.activity.RulerActivity;
import com.rennenia.ruler.measure.ReferenceStore;
import com.rennenia.ruler.measure.UnitRulesTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RulerActivityTest {
    /**
     * The application's preferences are shared across tests, and the singletons built from them
     * are reset around each test.
     */
    final SharedPreferences p = AppHelper.getPreferences(RuntimeEnvironment.getApplication());

    @Before @After
    public void clean() throws Exception {
        UnitRulesTest.reset();
    }

    /**
     * The unit is a string id, and the calibration is in µm across the screen width; idling after
     * setup lets posted layout work run before views are read.
     */
    ActivityController<RulerActivity> start(String unit, float calibration) {
        p.edit().putString("new_user_metric", unit).putFloat("calibration_width", calibration).commit();
        ActivityController<RulerActivity> c = Robolectric.buildActivity(RulerActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    static Dialog dialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    static View click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
        return v;
    }

    static void clickDialog(int id) {
        click(dialog().findViewById(id));
    }

    /**
     * getChildAt returns only rows that have been laid out, which is why dialog() idles the looper
     * first.
     */
    static View row(int i, int id) {
        return ((ListView) dialog().findViewById(R.id.options_list)).getChildAt(i).findViewById(id);
    }

    /**
     * Fills the reference form in the latest dialog and presses its positive button.
     */
    static void form(String name, String size) {
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.reference_name)).setText(name);
        ((EditText) d.findViewById(R.id.reference_size)).setText(size);
        click(d.findViewById(R.id.dialog_positive_button));
    }

    /** Down at x[0], a move (with its history) to each next x, up: one finger. */
    static void drag(View v, float... x) {
        // Runs x.length + 1 times. Index 0 is a down at x[0], and the last index is an up at the
        // last x. Each move in between sits at x[i-1] and carries x[i] as a batched sample, so
        // drag(v, 390, 190) gives down 390, move 390 to 190, up 190.
        for (int i = 0; i <= x.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == x.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(0, i, action, x[Math.max(0, i - 1)], 9, 0);
            if (action == MotionEvent.ACTION_MOVE)
                e.addBatch(i, x[i], 9, 1, 1, 0);
            v.dispatchTouchEvent(e);
        }
    }

    /** One event of the fingers with ids 0, 1, ...: x[id] is each one's X, NaN for a finger that is up. */
    public static MotionEvent fingers(int action, int index, float... x) {
        java.util.List<MotionEvent.PointerProperties> p = new java.util.ArrayList<>();
        java.util.List<MotionEvent.PointerCoords> c = new java.util.ArrayList<>();
        for (int id = 0; id < x.length; id++) {
            if (Float.isNaN(x[id])) continue;
            MotionEvent.PointerProperties pp = new MotionEvent.PointerProperties();
            pp.id = id;
            p.add(pp);
            MotionEvent.PointerCoords pc = new MotionEvent.PointerCoords();
            pc.x = x[id];
            pc.y = 9;
            c.add(pc);
        }
        return MotionEvent.obtain(0, 0, action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT, p.size(),
                p.toArray(new MotionEvent.PointerProperties[0]), c.toArray(new MotionEvent.PointerCoords[0]),
                0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** The scale in inches from the stored calibration, in cm from the display (320 px at 160 dpi). */
    @Test
    public void ruler() throws Exception {
        // 101600 µm is 4 × 25400, so 4 inches span the 320 px width, giving 320 / 4 = 80 px per
        // unit.
        RulerActivity a = start("4", 101600).get();
        RulerScaleView s = a.findViewById(R.id.ruler_scale);
        RulerTouchModeView t = a.findViewById(R.id.ruler_touch);
        assertEquals(4, s.calibratedLength, 1e-4);
        assertEquals(80, s.pixelsPerUnit, 1e-3);
        assertEquals(80, t.pixelsPerUnit, 1e-3);
        assertNotNull(s.getBitmap());
        assertNotNull(t.getBitmap());
        UnitRulesTest.reset();
        // With calibration 0, the length comes from the display: 320 px at 160 dpi is 2 in, or
        // 5.08 cm.
        s = start("1", 0).get().findViewById(R.id.ruler_scale);
        assertEquals(5.08, s.calibratedLength, 1e-4);
        assertEquals(320 / 5.08, s.pixelsPerUnit, 1e-3);
    }

    /** A picked reference over the dragged span; OK stores calibration_width and rescales; reset; cancel. */
    @Test
    public void calibrate() {
        RulerActivity a = start("2", 0).get();
        RulerScaleView s = a.findViewById(R.id.ruler_scale);
        RulerTouchModeView t = a.findViewById(R.id.ruler_touch);
        View ok = a.findViewById(R.id.calibration_ok), calibrate = click(a.findViewById(R.id.calibrate));
        // The scale view is hidden while a calibration is in progress.
        assertEquals(View.INVISIBLE, s.getVisibility());
        assertEquals("1 euro coin", ((TextView) row(0, R.id.select_item_text)).getText().toString());
        click(row(0, R.id.select_item_text));
        assertEquals(View.VISIBLE, ok.getVisibility());
        assertEquals(View.INVISIBLE, calibrate.getVisibility());
        // The span ends 160 px wide, so 23250 µm over 160 px scales to 320 × 23250 / 160 = 46500
        // µm across the width, which is 4.65 cm.
        drag(t, 310, 150);
        click(ok);
        assertEquals(320 * 23250 / 160f, p.getFloat("calibration_width", 0), 0.1);
        assertEquals(4.65, s.calibratedLength, 1e-4);
        assertEquals(4.65, t.calibratedLength, 1e-4);
        assertEquals(View.VISIBLE, s.getVisibility());
        assertEquals(View.GONE, ok.getVisibility());
        assertEquals(View.VISIBLE, calibrate.getVisibility());
        click(calibrate);
        // Reset followed by the positive button clears the stored width to 0 and returns to the
        // display's 5.08. The scale stays hidden until cancel closes the dialog.
        clickDialog(R.id.dialog_reset_button);
        clickDialog(R.id.dialog_positive_button);
        assertEquals(0, p.getFloat("calibration_width", 1), 0);
        assertEquals(5.08, s.calibratedLength, 1e-4);
        assertEquals(5.08, t.calibratedLength, 1e-4);
        assertEquals(View.INVISIBLE, s.getVisibility());
        clickDialog(R.id.dialog_cancel_button);
        assertEquals(View.VISIBLE, s.getVisibility());
        assertEquals(View.GONE, ok.getVisibility());
    }

    /** Add, edit and delete a user reference from the menu; it is read back from SQLite after a restart. */
    @Test
    public void userReferences() throws Exception {
        ActivityController<RulerActivity> c = start("2", 0);
        click(c.get().findViewById(R.id.calibrate));
        // The positive button of the reference menu opens an empty form; "2.5" is in cm because of
        // unit id 2.
        clickDialog(R.id.dialog_positive_button);
        form("Box", "2.5");
        // The singletons are reset before the activity is recreated, so the list must come from
        // the database.
        UnitRulesTest.reset();
        c.recreate();
        click(c.get().findViewById(R.id.calibrate));
        assertEquals("Box", ((TextView) row(0, R.id.select_item_text)).getText().toString());
        click(row(0, R.id.edit_button));
        // Editing shows the stored 25000 µm converted back to "2.5".
        assertEquals("2.5", ((TextView) dialog().findViewById(R.id.reference_size)).getText().toString());
        form("Crate", "3");
        ReferenceStore store = ReferenceStore.getInstance(c.get());
        assertEquals(30000, store.findReference("Crate").getSize());
        // Renaming replaces the old entry, so "Box" now resolves to a default.
        assertNotEquals("Box", store.findReference("Box").getName());
        assertEquals("Crate", ((TextView) row(0, R.id.select_item_text)).getText().toString());
        click(row(0, R.id.delete_button));
        clickDialog(R.id.dialog_positive_button);
        assertFalse(store.findReference("Crate").isEditable());
        // After deletion, the defaults head the list again.
        assertEquals("1 euro coin", ((TextView) row(0, R.id.select_item_text)).getText().toString());
    }

    /** Rule: a finger drags the nearer edge, clamped; crossed edges swap fingers; measured = size * width / span. */
    @Test
    public void touchEdges() throws Exception {
        RulerTouchModeView v = new RulerTouchModeView(RuntimeEnvironment.getApplication());
        // The view is laid out 400 px wide, and the measured value is size × width / span; the
        // first assertion gives a span of 400.
        v.layout(0, 0, 400, 300);
        v.showLabel("x", 1000);
        assertEquals(1000, v.getMeasuredValue(), 1e-3);
        // Moving the edge by −200 leaves a 200 px span: 1000 × 400 / 200 = 2000.
        drag(v, 390, 190);
        assertEquals(2000, v.getMeasuredValue(), 1e-3);
        // The left edge moves 100 px in, leaving a 100 px span, which gives 4000.
        drag(v, 10, 110);
        assertEquals(4000, v.getMeasuredValue(), 1e-3);
        // A drag that crosses the other edge and ends beyond the left bound still leaves a 100 px
        // span.
        drag(v, 190, 40, -60);
        assertEquals(4000, v.getMeasuredValue(), 1e-3);
        // An edge dragged far past the bound leaves a state in which getMeasuredValue reports −1.
        drag(v, 90, -500);
        assertEquals(-1, v.getMeasuredValue(), 0);

        // Two fingers, one on each edge, moving without history in sub-pixel steps; the first
        // lifts and the second drags on alone; a later finger takes the edge it is nearer to.
        float n = Float.NaN;
        v = new RulerTouchModeView(RuntimeEnvironment.getApplication());
        v.layout(0, 0, 400, 300);
        v.showLabel("x", 1000);
        MotionEvent[] events = {fingers(MotionEvent.ACTION_DOWN, 0, 5), fingers(MotionEvent.ACTION_POINTER_DOWN, 1, 5, 395),
                fingers(MotionEvent.ACTION_MOVE, 0, 5.5f, 394.5f), fingers(MotionEvent.ACTION_MOVE, 0, 6.5f, 393.5f),
                fingers(MotionEvent.ACTION_POINTER_UP, 0, 6.5f, 393.5f), fingers(MotionEvent.ACTION_MOVE, 0, n, 383.5f),
                fingers(MotionEvent.ACTION_UP, 0, n, 383.5f), fingers(MotionEvent.ACTION_DOWN, 0, 380),
                fingers(MotionEvent.ACTION_MOVE, 0, 370), fingers(MotionEvent.ACTION_UP, 0, 370)};
        for (MotionEvent e : events) v.dispatchTouchEvent(e);
        // The edges end 378 px apart, giving 400 × 1000 / 378.
        assertEquals(400 * 1000 / 378f, v.getMeasuredValue(), 1e-2);
    }
}
