/*
 * Lets the user drag two vertical edges with up to two fingers and shows the span between them as
 * a length. onTouch assigns each new pointer to the nearer edge and turns moves into whole-pixel
 * deltas per pointer, then moveEdges clamps, reorders and redraws. redraw renders shades outside
 * the span, arrows, border lines and a text label into a bitmap that RulerView's onDraw copies to
 * the screen. showLabel replaces the measured text with a given label, whose value
 * getMeasuredValue scales to the full width.
 */
package com.rennenia.ruler.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.exatools.ruler.R;

import java.util.HashMap;
import java.util.LinkedList;

public class RulerTouchModeView extends RulerView implements View.OnTouchListener {
    private Bitmap bitmap;
    private Paint strokePaint, shadePaint, textPaint;
    /**
     * Edge positions in view pixels; moveEdges keeps 0 <= leftX <= rightX <= width.
     */
    private int leftX, rightX, arrowSize, arrowY;
    private String label;
    private boolean hasLabel;
    private float labelValue;
    /**
     * Ids of the pointers dragging each edge; an id sits in at most one of the two lists.
     */
    private LinkedList leftPointers = new LinkedList();
    private LinkedList rightPointers = new LinkedList();
    /**
     * The X each dragging pointer was last taken at, by pointer id.
     */
    private HashMap lastX = new HashMap();
    
    public RulerTouchModeView(Context context) {
        super(context);
        label = "";
    }

    public RulerTouchModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = "";
    }

    public RulerTouchModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        label = "";
    }

    private void moveEdges(int leftDelta, int rightDelta) {
        leftX += leftDelta;
        rightX += rightDelta;
        // Clamps each edge to the view's pixel range before the crossing check.
        if (leftX < 0)
            leftX = 0;
        else if (leftX > width)
            leftX = width;
        if (rightX < 0)
            rightX = 0;
        else if (rightX > width)
            rightX = width;
        // When the edges cross, both positions and pointer lists swap, so each finger keeps its
        // line, which is now the other edge; e.g. leftX 300, rightX 310 and a left move of +20
        // give leftX 310, rightX 320, with that finger in rightPointers.
        if (leftX > rightX) {
            // switch sides
            int oldRightX = rightX;
            LinkedList oldRightPointers = rightPointers;
            rightPointers = leftPointers;
            leftPointers = oldRightPointers;
            rightX = leftX;
            leftX = oldRightX;
        }
        
        redraw();
    }
    
    /**
     * Packs nine segments as x0,y0,x1,y1 groups for drawLines: three strokes per arrowhead with
     * the tip on the edge and the back arrowSize inward, the connecting line at arrowY, and one
     * full-height line per edge.
     */
    private float[] buildArrowLines() {
        // arrow lines
        float[] lines = new float[36];

        // left arrow
        lines[0] = lines[10] = lines[12] = leftX;
        lines[1] = lines[11] = lines[13] = arrowY;
        lines[2] = lines[4] = lines[6] = lines[8] = leftX+arrowSize;
        lines[3] = lines[5] = arrowY-arrowSize/2;
        lines[7] = lines[9] = arrowY+arrowSize/2;
        // connecting line and right arrow
        lines[14] = lines[16] = lines[26] = rightX;
        lines[15] = lines[17] = lines[27] = arrowY;
        lines[18] = lines[20] = lines[22] = lines[24] = rightX-arrowSize;
        lines[19] = lines[21] = arrowY-arrowSize/2;
        lines[23] = lines[25] = arrowY+arrowSize/2;
        // left border line
        lines[28] = lines[30] = leftX;
        lines[29] = 0;
        lines[31] = height;
        // right border line
        lines[32] = lines[34] = rightX;
        lines[33] = 0;
        lines[35] = height;
        
        return lines;
    }
    
    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }
    
    /**
     * Keeps value for getMeasuredValue and shows label instead of the measured length from the
     * next redraw on.
     */
    public void showLabel(String label, float value) {
        hasLabel = true;
        this.label = label;
        labelValue = value;
        redraw();
    }
    
    @Override
    void initPaints() {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getResources().getColor(R.color.mode_touch_stroke));
        strokePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.stroke_line));
        
        shadePaint = new Paint();
        shadePaint.setStyle(Paint.Style.FILL);
        shadePaint.setColor(getResources().getColor(R.color.mode_touch_shade));
        
        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.ruler_text));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.scale_text_size_large));

        setOnTouchListener(this);
    }

    @Override
    void redraw() {
        if (width > 50) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            // Span in calibrated units; e.g. edges at 100 and 500 with pixelsPerUnit 200 give 2.
            float length = (rightX - leftX) / pixelsPerUnit;
            // shades
            canvas.drawRect(0, 0, leftX, height, shadePaint);
            canvas.drawRect(rightX, 0, width, height, shadePaint);
            // arrow lines
            canvas.drawLines(buildArrowLines(), strokePaint);
            // label
            canvas.drawText(hasLabel ? label : unitConverter.formatWithUnit(length), (rightX + leftX)/2, arrowY - arrowSize, textPaint);
        }
        
        invalidate();
    }
    
    public float getMeasuredValue() {
        if (rightX - leftX > 0) {
            hasLabel = false;
            // Scales the labelled value from the span to the whole width; e.g. width 1000,
            // labelValue 10 and a 400-pixel span give 25. Clearing hasLabel makes later redraws
            // show the measured length again.
            return width * (labelValue / (rightX - leftX));
        }
        // Returned when the edges coincide, which also avoids dividing by zero.
        return -1;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Edge and arrow geometry are set before super.onSizeChanged because it calls redraw with
        // them; arrowY sits two text heights above the bottom.
        rightX = width;
        arrowSize = getResources().getDimensionPixelSize(R.dimen.touch_mode_arrow_size);
        arrowY = (int)(height - textPaint.getTextSize() * 2);
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    /**
     * Whole pixels the pointer moved since it was last taken; the fraction carries to the next move.
     */
    private int takeWholePixels(Integer pointerId, float x) {
        // The id must have been stored on down, as unboxing a missing entry throws
        // NullPointerException. E.g. last 100.0 and x 103.7 give 3 and store 103.0; x 98.4 gives
        // -1 and stores 99.0.
        float last = (Float) lastX.get(pointerId);
        int delta = (int) (x - last);
        lastX.put(pointerId, last + delta);
        return delta;
    }

	float touchOffset; // offset of click position to arrow X position
	
    @Override
    public boolean onTouch(View v, MotionEvent mEvent) {
        // Masking drops the pointer index bits so secondary pointer down and up events match these
        // cases.
        switch (mEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the first two pointer indices are considered, here and on move.
                for (int i = 0; i < 2 && i < mEvent.getPointerCount(); ++i) {
                    Integer pointerId = mEvent.getPointerId(i);
                    // A pointer that already drags an edge keeps it.
                    if (leftPointers.contains(pointerId) || rightPointers.contains(pointerId))
                        continue;
                    lastX.put(pointerId, mEvent.getX(i));
                    touchOffset = Math.abs(mEvent.getX(i) - leftX);
                    // manage by distance from edges
                    if (Math.abs(mEvent.getX(i) - leftX) > Math.abs(mEvent.getX(i) - rightX)) {
                        rightPointers.add(pointerId);
                    } else {
                        leftPointers.add(pointerId);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                {
                    // Only the lifting pointer lets go. pointerId is an Integer, so remove(Object)
                    // drops the id rather than an element at that index.
                    Integer pointerId = mEvent.getPointerId(mEvent.getActionIndex());
                    // The id's lastX entry stays and is overwritten if that id goes down again.
                    leftPointers.remove(pointerId);
                    rightPointers.remove(pointerId);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta runs from the X each pointer was last taken at to the current X.
                int leftDiff = 0;
                int rightDiff = 0;
                for (int i = 0; i < 2 && i < mEvent.getPointerCount(); ++i) {
                    Integer pointerId = mEvent.getPointerId(i);
                    if (leftPointers.contains(pointerId)) {
                        leftDiff += takeWholePixels(pointerId, mEvent.getX(i));
                    } else if (rightPointers.contains(pointerId)) {
                        rightDiff += takeWholePixels(pointerId, mEvent.getX(i));
                    }
                }
                // Called on every move, even with zero deltas, so each move event rebuilds the
                // bitmap.
                moveEdges(leftDiff, rightDiff);
                break;
        }

        return true;
    }
}
