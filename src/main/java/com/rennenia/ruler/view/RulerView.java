/*
 * Base for ruler views that render into a bitmap: onSizeChanged derives the pixel-to-unit scale
 * from a saved calibration or the display's dpi and calls the subclass's redraw, and onDraw copies
 * getBitmap() to the canvas. setScale and calibrateToDisplay later rederive the horizontal scale
 * and redraw.
 */
package com.rennenia.ruler.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.rennenia.applib.utils.AppHelper;
import com.rennenia.ruler.measure.UnitSettings;

public abstract class RulerView extends View {

    protected UnitSettings unitConverter;
    protected int width, height;
    /**
     * Pixels per base-scale unit across the width, always width / calibratedLength.
     */
    protected float pixelsPerUnit;
    protected float pixelsPerUnitY;
    protected float calibratedLength;
	protected float calibratedHeight;
    protected final float MM_PER_INCH = 25.4f;

    private Paint paint = new Paint();

    public RulerView(Context context) {
        super(context);
        // Subclass overrides run here, before their own field initializers.
        initPaints();
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RulerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public abstract Bitmap getBitmap();

    /**
     * Needs onSizeChanged to have run, since it sets unitConverter and width; e.g. width 1080 and
     * a converted length of 5 give pixelsPerUnit 216.
     */
    public void setScale(float unitsPerScreen) {
        calibratedLength = (float)unitConverter.toBaseScale(unitsPerScreen);
        pixelsPerUnit = width / calibratedLength;
        redraw();
    }

    abstract void initPaints();

    abstract void redraw();

    public void calibrateToDisplay() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Pixels over xdpi give inches, and times 25.4 times 1000 give micrometers; e.g. 1080
        // pixels at 432 dpi give 2.5 inches, or 63500.
        calibratedLength = (float)unitConverter.toBaseScale(MM_PER_INCH * 1000 * width / displayMetrics.xdpi); // display width in micrometers
        pixelsPerUnit = width / calibratedLength;
        
        redraw();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getBitmap() != null)
            canvas.drawBitmap(getBitmap(), 0, 0, paint);
    }

    @Override
    protected void onSizeChanged (int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        unitConverter = UnitSettings.getInstance(getContext());
        // saved calibration, or the display width when not calibrated
        calibratedLength = AppHelper.getPreferences(getContext()).getFloat("calibration_width", 0);
        // A missing or non-positive saved value falls back to the display width; a saved value
        // goes through the same conversion.
        if (calibratedLength <= 0)
	        calibratedLength = (float)unitConverter.toBaseScale(w * (MM_PER_INCH * 1000) / displayMetrics.xdpi); // display width in micrometers
        else
        	calibratedLength = (float)unitConverter.toBaseScale(calibratedLength);
        pixelsPerUnit = width / calibratedLength;

    	// Uses ydpi, since vertical density can differ from horizontal.
    	calibratedHeight = (float)unitConverter.toBaseScale(h * (MM_PER_INCH * 1000) / displayMetrics.ydpi); // display height in micrometers
    	pixelsPerUnitY = height / calibratedHeight;
    	
        redraw();
    }
}
