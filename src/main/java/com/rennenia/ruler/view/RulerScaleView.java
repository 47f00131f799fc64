/*
 * Draws a ruler scale into an off-screen bitmap that RulerView's onDraw copies to the screen.
 * RulerView supplies the size and calibration fields and calls redraw when they change, while
 * paints and tick lengths are read from resources once, during construction.
 */
package com.rennenia.ruler.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.exatools.ruler.R;

public class RulerScaleView extends RulerView {

	private int lineLength, halfLineLength, decimalLineLength;
    private Bitmap bitmap;
    private Paint linePaint, textPaint;
    
    public RulerScaleView(Context context) {
        super(context);
    }

    public RulerScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RulerScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Runs from RulerView's constructor, before this class's field initializers; these fields have
     * none, so the values set here persist.
     */
    @Override
    protected void initPaints() {
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.ruler_scale));
        linePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.stroke_line));

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.ruler_text));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.scale_text_size_normal));
        
        lineLength = getResources().getDimensionPixelSize(R.dimen.ruler_line_length);
        halfLineLength = getResources().getDimensionPixelSize(R.dimen.ruler_half_line_length);
        decimalLineLength = getResources().getDimensionPixelSize(R.dimen.ruler_decimal_line_length);
    }
    
    @Override
    protected void redraw() {
        if (width > 50) { // arbitrary. we just need view to be properly measured
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            
            // Each step is a tenth of a unit, so the loop covers calibratedLength tenths rounded
            // up; e.g. calibratedLength 5 and pixelsPerUnit 200 give i from 0 to 49, and i=10
            // lands at x=201 labelled 1.
            for (int i = 0; i < (calibratedLength * 10); ++i) {
                if (i % 10 == 0) { // long dash and number
                    // The one-pixel shift puts the tick for i=0 at x=1 instead of on the left
                    // edge.
                    canvas.drawLine(i * pixelsPerUnit / 10 + 1, 0, i * pixelsPerUnit / 10 + 1, lineLength, linePaint);
                    canvas.drawText(""+i/10, i * pixelsPerUnit / 10 + 5, lineLength, textPaint);
                } else if (i % 5 == 0) { // medium dash
                    canvas.drawLine(i * pixelsPerUnit / 10 + 1, 0, i * pixelsPerUnit / 10 + 1, halfLineLength, linePaint);
                } else { // short dash
                    canvas.drawLine(i * pixelsPerUnit / 10 + 1, 0, i * pixelsPerUnit / 10 + 1, decimalLineLength, linePaint);
                }
            }

            // Requests another onDraw so the new bitmap gets shown.
            postInvalidate();
        }
    }
}
