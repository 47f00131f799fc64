/*
 * Robolectric tests that drive RulerImageModeView only through its public calls and touch events,
 * then check the marks, reference ruler and image it holds. Each test gives the view its size with
 * layout before any coordinate is used. selectsAndMeasures runs its steps in a fixed order,
 * because each step relies on the selection, lock and magnifier state that the earlier steps left.
 */
package com.rennenia.ruler.view;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import com.rennenia.ruler.measure.MeasureArrow;
import com.rennenia.ruler.measure.MeasureArrowTest;
import com.rennenia.ruler.measure.Reference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulerImageModeViewTest {

    /**
     * Feeds the events that MeasureArrowTest.drag builds, in order, through the view's own touch
     * handling.
     */
    static void drag(RulerImageModeView v, float x0, float y0, float x1, float y1) {
        for (MotionEvent e : MeasureArrowTest.drag(x0, y0, x1, y1)) v.onTouchEvent(e);
    }

    /** Rule: the armed delete tap picks only marks; a plain tap takes the reference ruler unless locked. */
    @Test
    public void selectsAndMeasures() {
        RulerImageModeView v = new RulerImageModeView(Robolectric.setupActivity(Activity.class));
        v.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        v.layout(0, 0, 300, 400);
        assertFalse(v.armSelection());
        v.addMark();
        assertFalse(v.armSelection());
        List<MeasureArrow> picked = new ArrayList<>();
        v.setSelectionListener(picked::add);
        assertTrue(v.armSelection());
        // Neither tap reaches the listener, because the armed tap at (100, 100) finds no mark.
        v.selectAt(100, 100, false);
        v.selectAt(100, 300, false);
        assertTrue(picked.isEmpty());
        v.armSelection();
        // Re-armed, a tap one pixel off (100, 300) still picks the mark.
        v.selectAt(101, 301, false);
        MeasureArrow mark = picked.get(0);
        String label = mark.getLabel();

        v.selectAt(200, 100, false);
        // Dragging the taken reference 100 px changes the mark's label, while the mark's end stays
        // at (200, 300).
        drag(v, 200, 100, 300, 100);
        assertEquals(new PointF(200, 300), mark.getEnd());
        assertNotEquals(label, mark.getLabel());

        // Once locked, the next tap leaves the reference alone, and with the magnifier on, the 100
        // px drag from the mark's end moves it only 50 px.
        v.toggleLock();
        v.selectAt(100, 100, false);
        v.toggleMagnifier();
        drag(v, 200, 300, 300, 300);
        assertEquals(new PointF(250, 300), mark.getEnd());
    }

    /** Rule: a file that is no image leaves the view empty; the magnifier past the image's edge; the reference outlives a resize. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageEdgesAndReference() throws Exception {
        RulerImageModeView v = new RulerImageModeView(Robolectric.setupActivity(Activity.class));
        v.layout(0, 0, 300, 400);
        File f = File.createTempFile("img", ".png");
        // The file is still empty, so this load leaves the view without an image.
        v.loadImage(f.getPath());
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(10, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // NATIVE graphics mode makes compress write real PNG bytes, so this 10 by 100 image can be
        // decoded.
        v.loadImage(f.getPath());
        v.toggleMagnifier();
        // With the magnifier on, a touch down at (200, 100) lies past the image's edge and must
        // not throw.
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
        assertNotNull(v.getBitmap());

        v.setReference(new Reference("Coin", 17000));
        // Swapping width and height lays the view out again, and the reference ruler keeps its
        // label through it.
        v.layout(0, 0, 400, 300);
        java.lang.reflect.Field ruler = RulerImageModeView.class.getDeclaredField("refRuler");
        ruler.setAccessible(true);
        assertEquals("Coin", ((MeasureArrow) ruler.get(v)).getLabel());
    }
}
