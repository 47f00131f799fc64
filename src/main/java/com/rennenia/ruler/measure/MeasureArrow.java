/*
 * Draws a measuring line with a head at each end and a label along it, and lets one or two touch
 * pointers drag its ends. A pointer going down is bound by id to the start or the end. Moves shift
 * the bound ends by each pointer's travel since it was last seen, clamped to the given bounds, and
 * lifts unbind them. Every change to the ends or label ends in updateLabelGeometry, which clears
 * the cached length and lays out the label; draw reads that layout and records the line angle the
 * copy constructor uses.
 */
package com.rennenia.ruler.measure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.rennenia.ruler.view.RulerImageModeView;
import com.exatools.ruler.R;

public class MeasureArrow {
    /**
     * Cached end-to-end distance; -1 marks it stale for getLength.
     */
    private double length = -1;
    protected boolean selected;
    /**
     * Pointer id holding start, or -1 when start is free; secondPointerId does the same for end.
     */
    private int firstPointerId = -1;
    private int secondPointerId = -1;
    /**
     * Where each holding pointer was last seen; moves are measured from there.
     */
    private PointF firstLast = new PointF();
    private PointF secondLast = new PointF();
    private PointF start;
    private PointF end;
    private String label;
    private Path labelPath;
    private Matrix lineMatrix = new Matrix();
    private Matrix textMatrix = new Matrix();
    /**
     * Label bounds from the last updateLabelGeometry call; right serves as the text width and the
     * negative top as the text height.
     */
    private Rect textBounds = new Rect();
    protected Paint paint;
    int color = Color.GREEN;
    /**
     * Line angle in degrees, set only by drawHeads, so it is 0 until the first draw.
     */
    private float angle = 0.0f;
    private int headHalfWidth;
    private int headLength;
    private Path headStart = new Path();
    private Path headEnd = new Path();
    /**
     * True while heads sit outside the ends; kept between draws to give the choice hysteresis.
     */
    private boolean flipped;

    /**
     * Copies the points so drags never move the caller's objects. textBounds stays empty and the
     * label follows the whole line until updateLabelGeometry first runs. getColor dispatches to
     * subclass overrides, so a ScaledArrow starts blue.
     */
    public MeasureArrow(Context context, PointF start, PointF end, String label) {
        this.start = new PointF(start.x, start.y);
        this.end = new PointF(end.x, end.y);
        this.label = label;
        labelPath = new Path();
        labelPath.moveTo(this.start.x, this.start.y);
        labelPath.lineTo(this.end.x, this.end.y);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL);
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.arrow_text_size));
        paint.setTextAlign(Align.CENTER);
        paint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.arrow_stroke_line));
        paint.setColor(getColor());
        headHalfWidth = RulerImageModeView.arrowHeight;
        headLength = RulerImageModeView.arrowWidth;
    }

    public MeasureArrow(Context context, PointF start, PointF end) {
        this(context, start, end, "");
        // The label is the raw pixel length: ends (0,0) and (3,4) give "5.0".
        label = "" + getLength();
    }

    /**
     * Builds a duplicate with the same label, shifted by three head half-widths. The direction
     * depends on the angle from the arrow's last draw, so an undrawn arrow (angle 0) is shifted
     * vertically. Stroke width comes from arrowStrokeWidth, and the selection state isn't copied.
     */
    public MeasureArrow(Context context, MeasureArrow arrow, Rect bounds) {
        PointF newStart, newEnd;
        final int OFFSET = RulerImageModeView.arrowHeight * 3;
        // Place the copy beside the original arrow, inside the bounds where possible
        if(arrow.getAngle() < -85 || arrow.getAngle() > 85) {
            // For angles beyond ±85 degrees, shift left unless either end would cross bounds.left,
            // else shift right. For example, OFFSET 30 and start.x 20 with left 0 gives -10, so
            // the copy moves to x 50.
            if(arrow.getStart().x - OFFSET < bounds.left || arrow.getEnd().x - OFFSET < bounds.left) {
                newStart = new PointF(arrow.getStart().x + OFFSET, arrow.getStart().y);
                newEnd = new PointF(arrow.getEnd().x + OFFSET, arrow.getEnd().y);
            } else {
                newStart = new PointF(arrow.getStart().x - OFFSET, arrow.getStart().y);
                newEnd = new PointF(arrow.getEnd().x - OFFSET, arrow.getEnd().y);
            }
        } else {
            if(arrow.getStart().y - OFFSET < bounds.top || arrow.getEnd().y - OFFSET < bounds.top) {
                // If neither an upward nor a downward shift fits, fall back to a fixed diagonal
                // spanning the bounds.
                if(arrow.getStart().y + OFFSET > bounds.bottom || arrow.getEnd().y + OFFSET > bounds.bottom) {
                    newStart = new PointF(bounds.left + OFFSET + 5, bounds.top);
                    newEnd = new PointF(bounds.right, bounds.bottom - OFFSET - 5);
                } else {
                    newStart = new PointF(arrow.getStart().x, arrow.getStart().y + OFFSET);
                    newEnd = new PointF(arrow.getEnd().x, arrow.getEnd().y + OFFSET);
                }
            } else {
                newStart = new PointF(arrow.getStart().x, arrow.getStart().y - OFFSET);
                newEnd = new PointF(arrow.getEnd().x, arrow.getEnd().y - OFFSET);
            }
        }
        this.start = new PointF(newStart.x, newStart.y);
        this.end = new PointF(newEnd.x, newEnd.y);
        this.label = arrow.getLabel();
        labelPath = new Path();
        labelPath.moveTo(start.x, start.y);
        labelPath.lineTo(end.x, end.y);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL);
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.arrow_text_size));
        paint.setTextAlign(Align.CENTER);
        paint.setStrokeWidth(RulerImageModeView.arrowStrokeWidth);
        paint.setColor(getColor());
        headHalfWidth = RulerImageModeView.arrowHeight;
        headLength = RulerImageModeView.arrowWidth;
    }

    private float distanceTo(float x, float y, PointF p) {
        return (float) Math.sqrt(Math.pow(Math.abs(p.x - x), 2) + Math.pow(Math.abs(p.y - y), 2));
    }

    /**
     * Builds both heads in a local frame whose x axis runs from start toward end, then rotates
     * them by the line angle and moves each onto its end. transform mutates the paths, so they are
     * reset first.
     */
    private void drawHeads(float x1, float y1, float x2, float y2, Canvas canvas, Paint paint) {
        headStart.reset();
        headEnd.reset();
        double lineWidth = getLength();
        // Hysteresis on label width w: an unflipped arrow flips when half its length drops below
        // w, and a flipped one returns only when a third of its length exceeds w. With w 60, a
        // line flips under 120 px and returns over 180 px.
        if((!flipped && lineWidth / 2 < textBounds.right) || (flipped && lineWidth / 3 > textBounds.right)) {
            flipped = !flipped;
        }
        // Flipped heads sit beyond the ends with their tips toward the line and a 2-unit bar
        // across each end, which leaves the span free for the label.
        if(flipped) {
            headStart.moveTo(-1, headHalfWidth);
            headStart.lineTo(-1, 0);
            headStart.lineTo(-headLength, headHalfWidth);
            headStart.lineTo(-headLength, -headHalfWidth);
            headStart.lineTo(-1, 0);
            headStart.lineTo(-1, -headHalfWidth);
            headStart.lineTo(1, -headHalfWidth);
            headStart.lineTo(1, headHalfWidth);
            headStart.close();
            headEnd.moveTo(1, headHalfWidth);
            headEnd.lineTo(1, 0);
            headEnd.lineTo(headLength, headHalfWidth);
            headEnd.lineTo(headLength, -headHalfWidth);
            headEnd.lineTo(1, 0);
            headEnd.lineTo(1, -headHalfWidth);
            headEnd.lineTo(-1, -headHalfWidth);
            headEnd.lineTo(-1, headHalfWidth);
            headEnd.close();
        } else {
            headStart.moveTo(0, 0);
            headStart.lineTo(headLength, headHalfWidth);
            headStart.lineTo(headLength, -headHalfWidth);
            headStart.close();
            headEnd.moveTo(-headLength, headHalfWidth);
            headEnd.lineTo(0, 0);
            headEnd.lineTo(-headLength, -headHalfWidth);
            headEnd.close();
        }
        if(x1 == x2) {
            x2 += Double.MIN_VALUE;
        }
        if(y1 == y2) {
            y2 += Double.MIN_VALUE;
        }
        angle = (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
        // Rotating before translating turns each head about its tip at the origin, then puts that
        // tip on the end point.
        lineMatrix = new Matrix();
        lineMatrix.preRotate(angle);
        lineMatrix.postTranslate(x1, y1);
        headStart.transform(lineMatrix);
        canvas.drawPath(headStart, paint);
        lineMatrix = new Matrix();
        lineMatrix.preRotate(angle);
        lineMatrix.postTranslate(x2, y2);
        headEnd.transform(lineMatrix);
        canvas.drawPath(headEnd, paint);
    }

    /**
     * Halves pointer travel when the magnifier is on, so a 10 px move shifts an end 5 px. Non-null
     * bounds clamp each coordinate separately into the closed rectangle, so an end dragged past a
     * corner slides along an edge.
     */
    private void moveEnds(float deltaStartX, float deltaStartY, float deltaEndX, float deltaEndY, Rect bounds, boolean useMagnifier) {
        if(useMagnifier) {
            start.x += deltaStartX * 0.5;
            start.y += deltaStartY * 0.5;
            end.x += deltaEndX * 0.5;
            end.y += deltaEndY * 0.5;
        } else {
            start.x += deltaStartX;
            start.y += deltaStartY;
            end.x += deltaEndX;
            end.y += deltaEndY;
        }
        if(bounds != null) {
            if(start.x < bounds.left) {
                start.x = bounds.left;
            } else if(start.x > bounds.right) {
                start.x = bounds.right;
            }
            if(end.x < bounds.left) {
                end.x = bounds.left;
            } else if(end.x > bounds.right) {
                end.x = bounds.right;
            }
            if(start.y < bounds.top) {
                start.y = bounds.top;
            } else if(start.y > bounds.bottom) {
                start.y = bounds.bottom;
            }
            if(end.y < bounds.top) {
                end.y = bounds.top;
            } else if(end.y > bounds.bottom) {
                end.y = bounds.bottom;
            }
        }
        updateLabelGeometry();
    }

    public PointF getStart() {
        return start;
    }

    /**
     * drawHeads reads the textBounds from the last updateLabelGeometry call and stores the angle.
     */
    public void draw(Canvas canvas) {
        canvas.drawLine(start.x, start.y, end.x, end.y, paint);
        drawHeads(start.x, start.y, end.x, end.y, canvas, paint);
        canvas.drawTextOnPath(getLabel(), labelPath, 0, 0, paint);
    }

    /**
     * The label becomes this length converted through the reference and formatted. It is
     * re-measured before drawing so the heads and layout match the new text.
     */
    public void drawFormatted(Canvas canvas, ScaledArrow reference, UnitSettings settings) {
        label = settings.formatValue(reference.toUnits(getLength()));
        updateLabelGeometry();
        draw(canvas);
    }

    /**
     * Re-measures the label because text bounds depend on the paint; ScaledArrow.draw sets its own
     * colour over this one.
     */
    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
        paint.setStyle(isSelected ? Style.FILL_AND_STROKE : Style.FILL);
        paint.setColor(isSelected ? Color.RED : Color.GREEN);
        updateLabelGeometry();
    }

    /**
     * Returns true for every event. Pointer ids are stored rather than indices, because indices
     * shift as other pointers come and go.
     */
    public boolean onTouch(MotionEvent event, Rect bounds, boolean useMagnifier) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                // Records the holds from before this event, so only ends taken in this event get
                // their last position reset below.
                int heldFirst = firstPointerId, heldSecond = secondPointerId;
                // With nothing held, the pointer at index 0 takes the nearer end, ties going to
                // end; ends (0,0) and (100,0) with a touch at (30,0) give 30 against 70, so it
                // takes start. A second pointer takes the other end.
                if(firstPointerId == -1 && secondPointerId == -1) {
                    float distanceToStart = distanceTo(event.getX(0), event.getY(0), start);
                    float distanceToEnd = distanceTo(event.getX(0), event.getY(0), end);
                    if(distanceToStart < distanceToEnd) {
                        firstPointerId = event.getPointerId(0);
                    } else {
                        secondPointerId = event.getPointerId(0);
                    }
                    if(event.getPointerCount() > 1) {
                        if(firstPointerId == -1) {
                            firstPointerId = event.getPointerId(1);
                        } else {
                            secondPointerId = event.getPointerId(1);
                        }
                    }
                } else {
                    // With one end held, the free end goes to the first pointer not holding the
                    // other end; with both held, nothing changes.
                    if(firstPointerId == -1) {
                        for(int i = 0; i < event.getPointerCount(); i++) {
                            if(event.getPointerId(i) != secondPointerId) {
                                firstPointerId = event.getPointerId(i);
                                break;
                            }
                        }
                    } else if(secondPointerId == -1) {
                        for(int i = 0; i < event.getPointerCount(); i++) {
                            if(event.getPointerId(i) != firstPointerId) {
                                secondPointerId = event.getPointerId(i);
                                break;
                            }
                        }
                    }
                }
                // An end just taken is moved from where its pointer is now.
                for(int i = 0; i < event.getPointerCount(); i++) {
                    if(event.getPointerId(i) == firstPointerId && heldFirst == -1) {
                        firstLast.set(event.getX(i), event.getY(i));
                    } else if(event.getPointerId(i) == secondPointerId && heldSecond == -1) {
                        secondLast.set(event.getX(i), event.getY(i));
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // When the last pointer lifts, both ends are released. Otherwise the lifting
                // pointer, and any pointer gone from the event, lets go of its end.
                if(event.getPointerCount() < 2) {
                    firstPointerId = -1;
                    secondPointerId = -1;
                } else {
                    int lifting = event.getPointerId(event.getActionIndex());
                    if(event.findPointerIndex(firstPointerId) == -1 || firstPointerId == lifting) {
                        firstPointerId = -1;
                    }
                    if(event.findPointerIndex(secondPointerId) == -1 || secondPointerId == lifting) {
                        secondPointerId = -1;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaStartX = 0, deltaStartY = 0, deltaEndX = 0, deltaEndY = 0;
                if(firstPointerId != -1) {
                    int pointerIndex = event.findPointerIndex(firstPointerId);
                    if(pointerIndex != -1) {
                        // The delta is measured from where this pointer was last seen.
                        deltaStartX = event.getX(pointerIndex) - firstLast.x;
                        deltaStartY = event.getY(pointerIndex) - firstLast.y;
                        firstLast.set(event.getX(pointerIndex), event.getY(pointerIndex));
                    } else {
                        // If the pointer is gone, release start and leave its delta at 0.
                        firstPointerId = -1;
                    }
                }
                if(secondPointerId != -1) {
                    int pointerIndex = event.findPointerIndex(secondPointerId);
                    if(pointerIndex != -1) {
                        deltaEndX = event.getX(pointerIndex) - secondLast.x;
                        deltaEndY = event.getY(pointerIndex) - secondLast.y;
                        secondLast.set(event.getX(pointerIndex), event.getY(pointerIndex));
                    } else {
                        secondPointerId = -1;
                    }
                }
                // Runs even with no end held, so every move re-lays the label and clears the
                // length cache.
                moveEnds(deltaStartX, deltaStartY, deltaEndX, deltaEndY, bounds, useMagnifier);
                break;
            default:
        }
        return true;
    }

    public PointF getEnd() {
        return end;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns start if it is held, else end if it is held, else null.
     */
    public PointF getActivePoint() {
        return firstPointerId < 0 ? (secondPointerId < 0 ? null : end) : start;
    }

    public float getAngle() {
        return angle;
    }

    public int getColor() {
        return color;
    }

    /**
     * Lays labelPath as a text-wide segment parallel to the line, centred on its midpoint and
     * lifted half a text height above a left-to-right line; the pivot (w/2, -top/2) is translated
     * onto that midpoint. For a label 60 wide with top -20 on line (0,100)-(200,100): x 70, y 90,
     * path (70,90)-(130,90). Rect fields are ints, so the halves truncate. It clears the length
     * cache because callers may have moved the ends.
     */
    protected final void updateLabelGeometry() {
        length = -1;
        textBounds = new Rect();
        paint.getTextBounds(getLabel(), 0, getLabel().length(), textBounds);
        float x = (start.x + end.x) / 2 - textBounds.right / 2;
        float y = (start.y + end.y) / 2 + textBounds.top / 2;
        float angle = (float) Math.toDegrees(Math.atan2(end.y - start.y, end.x - start.x));
        textMatrix = new Matrix();
        textMatrix.preRotate(angle, textBounds.right / 2, -textBounds.top / 2);
        textMatrix.postTranslate(x, y);
        labelPath.reset();
        labelPath.moveTo(0, 0);
        labelPath.lineTo(textBounds.right, 0);
        labelPath.transform(textMatrix);
    }

    /**
     * Recomputes only when stale; -1 can't be a real distance.
     */
    public double getLength() {
        if(length == -1) {
            length = Math.sqrt(Math.pow(Math.abs(start.x - end.x), 2) + Math.pow(Math.abs(start.y - end.y), 2));
        }
        return length;
    }
}
