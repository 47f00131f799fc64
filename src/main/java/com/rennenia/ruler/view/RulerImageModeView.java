/*
 * Shows a photo in the view, scaled to fit and turned by 90 degrees when that fits better, with a
 * reference ScaledArrow and any number of MeasureArrow marks drawn over it. Calls that arrive
 * before the view has a size are parked and replayed by onSizeChanged, which also builds the
 * reference ruler and makes it the active mark. Touches go to the gesture detector and then to the
 * active mark, and selectAt picks a new active mark by how near a tap is to arrow ends. redraw
 * composes image, ruler, marks and an optional 2x magnifier into an offscreen bitmap that
 * getBitmap returns. Lock mode hides the reference ruler and keeps it from being moved or picked.
 */
package com.rennenia.ruler.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.rennenia.ruler.measure.MeasureArrow;
import com.rennenia.ruler.measure.Reference;
import com.rennenia.ruler.measure.ReferenceStore;
import com.rennenia.ruler.measure.ScaledArrow;
import com.rennenia.ruler.measure.UnitSettings;
import com.exatools.ruler.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Ruler view for image mode
 */
public class RulerImageModeView extends RulerView {


    /**
     * Raw list holding only MeasureArrow objects in creation order; addMark appends, removeMark
     * removes, and index 0 becomes active when lock mode is entered.
     */
    private ArrayList marks;

    /**
     * One arrow is selected at a time, since setActiveMark clears the flag on the previous one; it
     * can be refRuler or a mark, and it receives touch events.
     */
    private MeasureArrow activeMark;

    /**
     * View width divided by height, set in onSizeChanged and compared with the image's ratio to
     * choose the fit.
     */
    private float aspectRatio;
    /**
     * Displayed image bounds in view coordinates; offsets the magnifier crop and is handed to
     * arrows for touches and new marks. Null until an image is shown.
     */
    private Rect drawArea;

    private Bitmap imageBitmap;

    private ReferenceStore refStore;
    private UnitSettings unitSettings;
    /**
     * Top-left corner of imageBitmap inside the view, which centers it.
     */
    private int offsetY;
    private int offsetX;
    private Paint strokePaint;
    private Paint textPaint;
    /**
     * magnifierCenter is in view coordinates and follows the active point while dragging.
     */
    private boolean magnifierOn;
    private PointF magnifierCenter = new PointF();
    private final float magnifierScale = 2.0f;
    private int magnifierWidth;
    private int magnifierHeight;
    /**
     * Half sizes set the unzoomed crop size; toggleMagnifier recomputes them from the same full
     * sizes.
     */
    private int magnifierHalfWidth;
    private int magnifierHalfHeight;
    private GestureDetector gestureDetector;

    /**
     * Static, so every instance overwrites them with resource sizes in initDimensions.
     */
    public static int arrowHeight;
    public static int arrowWidth;
    public static int arrowStrokeWidth;
    private ScaledArrow refRuler;
    private Bitmap canvasBitmap;
    private int backgroundColor = Color.WHITE;
    /**
     * When set, the reference ruler is not drawn, not handed touches while active, and not picked
     * by selectAt.
     */
    private boolean lockMode;
    /**
     * Angle of the active arrow, applied to the magnifier crosshair.
     */
    private float magnifierRotation = 0.0f;
    /**
     * Requests made before the view has a size are parked in pendingSource, pendingBitmap and
     * pendingPath, then applied by onSizeChanged. pendingSource keeps the chosen reference after
     * that too.
     */
    Reference pendingSource;
    private Bitmap magnifierBitmap = null;
    private Bitmap pendingBitmap;
    private String pendingPath = null;
    /**
     * One-shot flag set by armSelection and cleared by the next selectAt.
     */
    private boolean selectPending;




    public RulerImageModeView(Context context) {
        super(context);
        marks = new ArrayList();
        initDimensions();
    }

    public RulerImageModeView(Context context, AttributeSet set) {
        super(context, set);
        marks = new ArrayList();
        initDimensions();
    }

    public RulerImageModeView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        marks = new ArrayList();
        initDimensions();
    }

    private float distance(float x, float y, PointF p) {
        return (float) Math.sqrt(Math.pow(Math.abs(p.x - x), 2.0d) + Math.pow(Math.abs(p.y - y), 2.0d));
    }

    /**
     * Power-of-two decode factor that doubles while both halved dimensions divided by it still
     * exceed the request. Example: a 4000x3000 image asked for 1000x750 starts from 2000x1500,
     * doubles to 2 and stops because 2000 / 2 is not above 1000. An image already within the
     * request gets 1.
     */
    public static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    @Override
    void initPaints() {
        this.strokePaint = new Paint();
        this.strokePaint.setStyle(Style.STROKE);
        this.strokePaint.setColor(getResources().getColor(R.color.mode_touch_stroke));
        this.strokePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.stroke_line));
        this.textPaint = new Paint();
        this.textPaint.setColor(getResources().getColor(R.color.ruler_text));
        this.textPaint.setTextAlign(Align.CENTER);
        this.textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.scale_text_size_large));
        this.refStore = ReferenceStore.getInstance(getContext());
        this.unitSettings = UnitSettings.getInstance(getContext());
        this.gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
    }

    /**
     * Fits an already decoded bitmap with the same math loadImage uses for files, so a change to
     * the fitting must be made in both. Deferred to onSizeChanged while the view has no size.
     */
    private void setBitmap(Bitmap bitmap) {
        if (this.width <= 0 || this.height <= 0) {
            this.pendingBitmap = bitmap;
            return;
        }
        float bitmapAspectRatio = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
        float invertedAspectRatio = ((float) bitmap.getHeight()) / ((float) bitmap.getWidth());
        float finalWidth = 0.0f;
        float finalHeight = 0.0f;
        // Positive when the image fits the view better rotated by 90 degrees
        float fitting = Math.abs(this.aspectRatio - bitmapAspectRatio) - Math.abs(this.aspectRatio - invertedAspectRatio);
        // Example: view 1000x2000 (ratio 0.5), bitmap 4000x3000 (1.333, inverted 0.75): fitting =
        // 0.833 - 0.25 = 0.583, so it rotates, and 0.75 > 0.5 gives finalHeight 1000 and
        // finalWidth 1333.
        if (fitting < 0.0f) {
            if (bitmapAspectRatio > this.aspectRatio) {
                finalWidth = this.width;
                finalHeight = this.width / bitmapAspectRatio;
            } else {
                finalHeight = this.height;
                finalWidth = this.height * bitmapAspectRatio;
            }
        } else if (invertedAspectRatio > this.aspectRatio) {
            finalHeight = this.width;
            finalWidth = this.width / invertedAspectRatio;
        } else {
            finalHeight = this.height * invertedAspectRatio;
            finalWidth = this.height;
        }

        float scaleH = finalWidth / bitmap.getWidth();
        float scaleV = finalHeight / bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Scale first, then rotate, so the result is already at screen size and orientation.
        matrix.preScale(scaleH, scaleV);
        int rotate = fitting > 0.0f ? 90 : 0;
        matrix.postRotate(rotate);
        this.imageBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Offsets come from the created bitmap, whose size can differ from finalWidth and
        // finalHeight by rounding; in the example above offsetX is 0 and offsetY is (2000 - 1333)
        // / 2 = 333.
        this.offsetX = (this.width - this.imageBitmap.getWidth()) / 2;
        this.offsetY = (this.height - this.imageBitmap.getHeight()) / 2;
        // The sides are swapped when rotated so the rectangle matches the turned image.
        if (fitting > 0.0f) {
            this.drawArea = new Rect(this.offsetX, this.offsetY, this.offsetX + ((int) finalHeight), this.offsetY + ((int) finalWidth));
        } else {
            this.drawArea = new Rect(this.offsetX, this.offsetY, this.offsetX + ((int) finalWidth), this.offsetY + ((int) finalHeight));
        }
        invalidate();
    }

    /**
     * Null is ignored, leaving the current active mark selected.
     */
    private void setActiveMark(MeasureArrow m) {
        if (m != null) {
            if (this.activeMark != null) {
                this.activeMark.setSelected(false);
            }
            m.setSelected(true);
            this.activeMark = m;
        }
    }

    private void initDimensions() {
        arrowHeight = getResources().getDimensionPixelSize(R.dimen.arrowhead_height);
        arrowWidth = getResources().getDimensionPixelSize(R.dimen.arrowhead_width);
        arrowStrokeWidth = getResources().getDimensionPixelSize(R.dimen.arrow_stroke_line);
        this.magnifierHeight = getResources().getDimensionPixelSize(R.dimen.magnifier_height);
        this.magnifierWidth = getResources().getDimensionPixelSize(R.dimen.magnifier_width);
        this.backgroundColor = getContext().getResources().getColor(R.color.ruler_background);
        this.magnifierHalfWidth = (int) (((float) this.magnifierWidth) / 2.0f);
        this.magnifierHalfHeight = (int) (((float) this.magnifierHeight) / 2.0f);
    }

    @Override
    public Bitmap getBitmap() {
        return this.canvasBitmap;
    }

    /**
     * When the removed mark was active, lock mode moves selection to the first remaining mark and
     * otherwise to the reference ruler; if refRuler is still null, activeMark keeps pointing to
     * the removed mark.
     */
    public void removeMark(MeasureArrow m) {
        this.marks.remove(m);
        if (m == this.activeMark) {
            if (this.lockMode && this.marks.size() > 0) {
                setActiveMark((MeasureArrow) this.marks.get(0));
            } else {
                setActiveMark(this.refRuler);
            }
        }
    }

    /**
     * The reference is also kept, so a ruler that onSizeChanged creates or rebuilds carries it.
     */
    public void setReference(Reference newReference) {
        if (this.refRuler != null) {
            this.refRuler.setReference(newReference);
        }
        this.pendingSource = newReference;
        redraw();
    }

    public void setSelectionListener(OnUnitChangeListener  listener) {
        this.selectionListener = listener;
    }

    /**
     * Decodes twice: the first pass reads only the bounds to choose the fit and sample size, the
     * second decodes a subsampled bitmap that the matrix then scales exactly.
     */
    public void loadImage(String filePath) {
        if (this.width <= 0 || this.height <= 0) {
            this.pendingPath = filePath;
            return;
        }
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        float bitmapAspectRatio = ((float) options.outWidth) / ((float) options.outHeight);
        float invertedAspectRatio = ((float) options.outHeight) / ((float) options.outWidth);
        float finalWidth = 0.0f;
        float finalHeight = 0.0f;
        // Positive when the image fits the view better rotated by 90 degrees
        float fitting = Math.abs(this.aspectRatio - bitmapAspectRatio) - Math.abs(this.aspectRatio - invertedAspectRatio);
        if (fitting < 0.0f) {
            if (bitmapAspectRatio > this.aspectRatio) {
                finalWidth = this.width;
                finalHeight = this.width / bitmapAspectRatio;
            } else {
                finalHeight = this.height;
                finalWidth = this.height * bitmapAspectRatio;
            }
        } else if (invertedAspectRatio > this.aspectRatio) {
            finalHeight = this.width;
            finalWidth = this.width / invertedAspectRatio;
        } else {
            finalHeight = this.height * invertedAspectRatio;
            finalWidth = this.height;
        }
        options.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel, half of ARGB_8888, and has no alpha.
        options.inPreferredConfig = Config.RGB_565;
        options.inDither = true;
        options.inScaled = true;
        // The sample size is computed against the target size before rotation, which matches the
        // decoded orientation.
        options.inSampleSize = calculateInSampleSize(options, (int) finalWidth, (int) finalHeight);
        Bitmap tmpBitmap = BitmapFactory.decodeFile(filePath, options);
        // A missing, unreadable or undecodable file leaves the view without an image.
        if (tmpBitmap == null) return;
        float scaleH = finalWidth / tmpBitmap.getWidth();
        float scaleV = finalHeight / tmpBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(scaleH, scaleV);
        int rotate = fitting > 0.0f ? 90 : 0;
        matrix.postRotate(rotate);
        this.imageBitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight(), matrix, true);
        this.offsetX = (this.width - this.imageBitmap.getWidth()) / 2;
        this.offsetY = (this.height - this.imageBitmap.getHeight()) / 2;
        if (fitting > 0.0f) {
            this.drawArea = new Rect(this.offsetX, this.offsetY, this.offsetX + ((int) finalHeight), this.offsetY + ((int) finalWidth));
        } else {
            this.drawArea = new Rect(this.offsetX, this.offsetY, this.offsetX + ((int) finalWidth), this.offsetY + ((int) finalHeight));
        }
        invalidate();
    }

    @Override
    void redraw() {
        // Views 50 pixels wide or narrower are not rendered and the previous buffer stays, though
        // invalidate still runs; each pass allocates a fresh ARGB_8888 buffer.
        if (this.width > 50) {
            this.canvasBitmap = Bitmap.createBitmap(this.width, this.height, Config.ARGB_8888);
            Canvas buffCanvas = new Canvas(this.canvasBitmap);
            if (this.imageBitmap != null) {
                int halfRLeft;
                int xStart;
                int yStart;
                int halfRWidth;
                int halfRHeight;
                Bitmap halfR;
                buffCanvas.drawBitmap(this.imageBitmap, this.offsetX, this.offsetY, this.strokePaint);
                if (this.magnifierOn && this.magnifierCenter != null) {
                    halfRLeft = 0;
                    int halfRTop = 0;
                    // The crop is half the magnifier size, centered on magnifierCenter and moved
                    // into image coordinates by subtracting drawArea's corner. Example: half width
                    // 100, center x 30, left 0 gives xStart -20, so it becomes 0 and the crop is
                    // drawn 20 pixels to the right, keeping the center at 50 in the crop bitmap.
                    xStart = ((int) (this.magnifierCenter.x - ((float) (this.magnifierHalfWidth / 2)))) - this.drawArea.left;
                    if (xStart < 0) {
                        halfRLeft = -xStart;
                        xStart = 0;
                    }
                    yStart = ((int) (this.magnifierCenter.y - ((float) (this.magnifierHalfHeight / 2)))) - this.drawArea.top;
                    if (yStart < 0) {
                        halfRTop = -yStart;
                        yStart = 0;
                    }
                    // At the right and bottom the crop is trimmed to the image, and the rest stays
                    // background.
                    halfRWidth = this.magnifierHalfWidth;
                    if (this.magnifierHalfWidth + xStart > this.imageBitmap.getWidth()) {
                        halfRWidth = this.imageBitmap.getWidth() - xStart;
                    }
                    halfRHeight = this.magnifierHalfHeight;
                    if (this.magnifierHalfHeight + yStart > this.imageBitmap.getHeight()) {
                        halfRHeight = this.imageBitmap.getHeight() - yStart;
                    }
                    this.magnifierBitmap = Bitmap.createBitmap(this.magnifierHalfWidth, this.magnifierHalfHeight, Config.ARGB_4444);
                    this.magnifierBitmap.eraseColor(this.backgroundColor);
                    // At or past the image's right or bottom edge nothing is cropped, and the
                    // magnifier shows only the background.
                    if (halfRWidth > 0 && halfRHeight > 0) {
                        halfR = Bitmap.createBitmap(this.imageBitmap, xStart, yStart, halfRWidth, halfRHeight);
                        Canvas cropCanvas = new Canvas(this.magnifierBitmap);
                        cropCanvas.drawBitmap(halfR, halfRLeft, halfRTop, this.strokePaint);
                        cropCanvas.save();
                    }
                    // Stretching the half-size crop to the full magnifier size gives the 2x zoom;
                    // filtering is off.
                    this.magnifierBitmap = Bitmap.createScaledBitmap(this.magnifierBitmap, this.magnifierWidth, this.magnifierHeight, false);
                    Canvas magnifierCanvas = new Canvas(this.magnifierBitmap);
                    // Crosshair with arms of arrowWidth total length, rotated around the center by
                    // the active arrow's angle.
                    magnifierCanvas.rotate(this.magnifierRotation, this.magnifierWidth / 2, this.magnifierHeight / 2);
                    magnifierCanvas.drawLine((this.magnifierWidth / 2) - (arrowWidth / 2), this.magnifierHeight / 2, (this.magnifierWidth / 2) + (arrowWidth / 2), this.magnifierHeight / 2, this.strokePaint);
                    magnifierCanvas.drawLine(this.magnifierWidth / 2, (this.magnifierHeight / 2) - (arrowWidth / 2), this.magnifierWidth / 2, (this.magnifierHeight / 2) + (arrowWidth / 2), this.strokePaint);
                    magnifierCanvas.save();
                    magnifierCanvas.restore();
                }
            }
            // Marks are drawn only once refRuler exists, because drawFormatted takes it together
            // with unitSettings to label them; lock mode skips only the ruler itself.
            if (this.refRuler != null) {
                if (!this.lockMode) {
                    this.refRuler.draw(buffCanvas);
                }
                Iterator iterator = this.marks.iterator();
                while (iterator.hasNext()) {
                    ((MeasureArrow) iterator.next()).drawFormatted(buffCanvas, this.refRuler, this.unitSettings);
                }
            }
            // Drawn in the top-right corner with a stroke-paint border; when no image is loaded, a
            // magnifier bitmap from an earlier pass is reused.
            if (this.magnifierOn && this.magnifierBitmap != null) {
                buffCanvas.drawBitmap(this.magnifierBitmap, this.width - this.magnifierBitmap.getWidth(), 0.0f, this.strokePaint);
                buffCanvas.drawRect(this.width - this.magnifierBitmap.getWidth(), 0.0f, this.width, this.magnifierHeight, this.strokePaint);
            }
        }
        invalidate();
    }

    public void toggleMagnifier() {
        this.magnifierOn = !this.magnifierOn;
        if (this.magnifierOn) {
            // Starts at the active arrow's active point, or at the view center when there is none.
            if (this.activeMark == null || this.activeMark.getActivePoint() == null) {
                this.magnifierCenter.set(this.width / 2, this.height / 2);
            } else {
                this.magnifierCenter.set(this.activeMark.getActivePoint());
            }
            this.magnifierHalfWidth = (int) (((float) this.magnifierWidth) / 2.0f);
            this.magnifierHalfHeight = (int) (((float) this.magnifierHeight) / 2.0f);
        }
        redraw();
    }

    public boolean toggleLock() {
        this.lockMode = !this.lockMode;
        // Entering lock mode selects the first mark so touches go to a mark instead of the hidden
        // ruler; leaving it keeps the current selection.
        if (this.lockMode && this.marks.size() > 0) {
            setActiveMark((MeasureArrow) this.marks.get(0));
        }
        redraw();
        return this.lockMode;
    }

    public void addMark() {
        if (getContext() != null) {
            MeasureArrow lastMark = null;
            if (this.marks.size() > 0) {
                lastMark = (MeasureArrow) this.marks.get(this.marks.size() - 1);
            }
            MeasureArrow newMark;
            // Example of a first mark: in a 1200x800 view it is vertical at x 900 from y 266.7 to
            // 533.3; in portrait it is horizontal at three quarters of the height, from one third
            // to two thirds of the width. Later marks are built from the last mark and drawArea,
            // which needs an image to be shown.
            if (lastMark == null || this.drawArea == null) {
                float width = getMeasuredWidth();
                float height = getMeasuredHeight();
                PointF startPoint;
                if (width > height) {
                    startPoint = new PointF((3.0f * width) / 4.0f, height / 3.0f);
                    newMark = new MeasureArrow(getContext(), startPoint, new PointF((3.0f * width) / 4.0f, (2.0f * height) / 3.0f));
                    this.marks.add(newMark);
                } else {
                    startPoint = new PointF(width / 3.0f, (3.0f * height) / 4.0f);
                    newMark = new MeasureArrow(getContext(), startPoint, new PointF((2.0f * width) / 3.0f, (3.0f * height) / 4.0f));
                    this.marks.add(newMark);
                }
            } else {
                newMark = new MeasureArrow(getContext(), lastMark, this.drawArea);
                this.marks.add(newMark);
            }
            setActiveMark(newMark);
            redraw();
        }
    }

    /**
     * Returns false and arms nothing when there are no marks or no listener; otherwise the next
     * selectAt picks a mark for the listener.
     */
    public boolean armSelection() {
        if (this.marks == null || this.marks.size() <= 0 || this.selectionListener == null) {
            return false;
        }
        this.selectPending = true;
        return true;
    }

    /**
     * Two paths. An armed or forced call looks only at marks, clears the flag, and on a hit makes
     * the mark active and reports it to selectionListener; a miss changes nothing. Otherwise the
     * reference ruler, unless locked, and then the marks compete, and the winner just becomes
     * active.
     */
    void selectAt(float x, float y, boolean forced) {
        float distance = Float.MAX_VALUE;
        MeasureArrow closest = null;
        if (this.selectPending || forced) {
            float tempDistance;
            this.selectPending = false;
            Iterator iterator = this.marks.iterator();
            while (iterator.hasNext()) {
                MeasureArrow mark = (MeasureArrow) iterator.next();
                tempDistance = distance(x, y, mark.getStart());
                // An end counts only if it lies within half the arrow's length and nearer than the
                // best so far; tempDistance carries the best into the end check and then into
                // distance. Example: for a mark 100 long, a tap 30 from its start qualifies and
                // one 60 away does not.
                if (tempDistance < distance && tempDistance < mark.getLength() / 2.0f) {
                    closest = mark;
                } else {
                    tempDistance = distance;
                }
                float endDistance = distance(x, y, mark.getEnd());
                if (endDistance < tempDistance && endDistance < mark.getLength() / 2.0f) {
                    closest = mark;
                    tempDistance = endDistance;
                }
                distance = tempDistance;
            }
            if (closest != null) {
                setActiveMark(closest);
                this.selectionListener.onMarkSelected(closest);
                invalidate();
                return;
            }
            return;
        }
        // refRuler is checked first and sets the distance that marks must beat.
        if (!(this.refRuler == null || this.lockMode)) {
            float startDistance = distance(x, y, this.refRuler.getStart());
            if (startDistance < this.refRuler.getLength() / 2.0f) {
                closest = this.refRuler;
                distance = startDistance;
            }
            float endDistance = distance(x, y, this.refRuler.getEnd());
            if (endDistance < distance && endDistance < this.refRuler.getLength() / 2.0f) {
                closest = this.refRuler;
                distance = endDistance;
            }
        }
        Iterator iterator = this.marks.iterator();
        while (iterator.hasNext()) {
            MeasureArrow mark = (MeasureArrow) iterator.next();
            float tempDistance = distance(x, y, mark.getStart());
            if (tempDistance < distance && tempDistance < mark.getLength() / 2.0f) {
                closest = mark;
            } else {
                tempDistance = distance;
            }
            float endDistance = distance(x, y, mark.getEnd());
            if (endDistance < tempDistance && endDistance < mark.getLength() / 2.0f) {
                closest = mark;
                tempDistance = endDistance;
            }
            distance = tempDistance;
        }
        // setActiveMark ignores null, so a tap far from every end keeps the current selection.
        setActiveMark(closest);
        invalidate();
    }

    private OnUnitChangeListener selectionListener;

    public void refresh() {
        redraw();
    }

    /**
     * Rebuilds the reference ruler on every size change, replacing its earlier position. It is
     * placed a quarter in from the left or top, with the chosen reference or else the default
     * from resources.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        PointF startPoint = null;
        PointF endPoint = null;
        if (width > height) {
            startPoint = new PointF(width / 4, height / 3);
            endPoint = new PointF(width / 4, (height * 2) / 3);
        } else {
            startPoint = new PointF(width / 3, height / 4);
            endPoint = new PointF((width * 2) / 3, height / 4);
        }
        // Must be set before setBitmap or loadImage below, which compare against it.
        this.aspectRatio = ((float) width) / ((float) height);
        this.refRuler = new ScaledArrow(getContext(), startPoint, endPoint, this.pendingSource != null ? this.pendingSource : this.refStore.findReference(getContext().getString(R.string.default_ref)));
        // Selection returns to the new ruler on every size change, even in lock mode.
        setActiveMark(this.refRuler);
        // A pending bitmap wins over a pending path, and the path is then left for the next size
        // change.
        if (this.pendingBitmap != null) {
            setBitmap(this.pendingBitmap);
            this.pendingBitmap = null;
        } else if (this.pendingPath != null) {
            loadImage(this.pendingPath);
            this.pendingPath = null;
        }
        redraw();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean result = false;
        boolean updated = this.gestureDetector.onTouchEvent(e);
        // Relies on activeMark being set, which onSizeChanged ensures. In lock mode an active
        // ScaledArrow gets no touches, and the drawArea passed is null until an image is shown.
        boolean updatedActiveMark = !this.lockMode || !(this.activeMark instanceof ScaledArrow) ? this.activeMark.onTouch(e, this.drawArea, this.magnifierOn) : false;
        // While the magnifier is on, it follows the dragged point and turns with the arrow.
        if (updatedActiveMark && this.magnifierOn && this.activeMark.getActivePoint() != null) {
            this.magnifierCenter.set(this.activeMark.getActivePoint());
            this.magnifierRotation = this.activeMark.getAngle();
        }
        // Returns true, and redraws, only when the detector or the active arrow handled the event.
        if (updated || updatedActiveMark) {
            result = true;
            redraw();
        }
        return result;
    }

}
