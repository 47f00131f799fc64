/*
 * Checks MeasureArrow and ScaledArrow geometry without a view: the length label from two end
 * points, where a copy is placed inside bounds, conversion against a Reference size, and how
 * touches move an end. The public drag helper builds a full down, move, up gesture that other
 * tests can replay. copyStart draws the original once on a one-pixel canvas, then builds the copy
 * from it and the bounds.
 */
package com.rennenia.ruler.measure;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.*;
import android.view.MotionEvent;

import com.rennenia.ruler.view.RulerImageModeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeasureArrowTest {
    Context c = RuntimeEnvironment.getApplication();

    /** Down, a move with one batched sample, up: a drag from (x0, y0) to (x1, y1). */
    public static MotionEvent[] drag(float x0, float y0, float x1, float y1) {
        // addBatch pushes the start point into history and makes the end point current, so a
        // handler reading history sees both points.
        MotionEvent move = MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, x0, y0, 0);
        move.addBatch(10, x1, y1, 1, 1, 0);
        return new MotionEvent[]{MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0), move,
                MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0)};
    }

    MeasureArrow arrow(float x1, float y1, float x2, float y2) {
        return new MeasureArrow(c, new PointF(x1, y1), new PointF(x2, y2));
    }

    PointF copyStart(MeasureArrow m, Rect r) {
        m.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        return new MeasureArrow(c, m, r).getStart();
    }

    /** Rule: pixel length, a copy placed beside its original inside the bounds, the reference scale. */
    @Test
    public void lengthsCopiesAndScale() {
        // Static arrow height; the expected 30 px copy offsets below are checked with this value
        // set.
        RulerImageModeView.arrowHeight = 10;
        // A 30 by 40 span gives a 50 px hypotenuse, labelled with one decimal.
        assertEquals("50.0", arrow(0, 0, 30, 40).getLabel());
        Rect r = new Rect(0, 0, 200, 200);
        // Horizontal arrows get a copy 30 px above, or 30 px below when above would leave the
        // bounds; vertical arrows shift left or right the same way.
        assertEquals(new PointF(20, 70), copyStart(arrow(20, 100, 120, 100), r));
        assertEquals(new PointF(20, 40), copyStart(arrow(20, 10, 120, 10), r));
        assertEquals(new PointF(70, 20), copyStart(arrow(100, 20, 100, 120), r));
        assertEquals(new PointF(40, 20), copyStart(arrow(10, 20, 10, 120), r));
        // In bounds only 50 px high, neither side 30 px away fits, and the expected start becomes
        // (35, 0).
        assertEquals(new PointF(35, 0), copyStart(arrow(20, 25, 120, 25), new Rect(0, 0, 200, 50)));

        // 85000 µm over 170 px is 500 µm per pixel, so 100 px gives 50000.
        ScaledArrow s = new ScaledArrow(c, new PointF(0, 0), new PointF(170, 0), new Reference("Card", 85000));
        assertEquals(50000, s.toUnits(100), 1e-6);
        // 17000 over 170 px is 100 µm per pixel, so 100 px gives 10000, and the label becomes the
        // reference name.
        s.setReference(new Reference("Coin", 17000));
        assertEquals("Coin", s.getLabel());
        assertEquals(10000, s.toUnits(100), 1e-6);
    }

    /** Rule: a drag moves the nearer end, kept inside the bounds, and the length follows. */
    @Test
    public void dragMovesNearerEnd() {
        MeasureArrow m = arrow(10, 10, 100, 10);
        assertEquals(90, m.getLength(), 1e-4);
        // The touch at 90 is nearer the end at 100; the drag to 200 is clamped to the bound 150,
        // making the length 150 − 10 = 140.
        for (MotionEvent e : drag(90, 10, 200, 10)) m.onTouch(e, new Rect(0, 0, 150, 150), false);
        assertEquals(new PointF(10, 10), m.getStart());
        assertEquals(new PointF(150, 10), m.getEnd());
        assertEquals(140, m.getLength(), 1e-4);
        assertNull(m.getActivePoint());

        // Moves without batched samples, back to back, carry the end all the way.
        Rect r = new Rect(0, 0, 150, 150);
        m.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 10, 0), r, false);
        m.onTouch(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 130, 10, 0), r, false);
        // Each move without history is applied in turn, so the end follows 150, then 130, then
        // (120, 20).
        m.onTouch(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, 120, 20, 0), r, false);
        assertEquals(new PointF(120, 20), m.getEnd());
    }
}
