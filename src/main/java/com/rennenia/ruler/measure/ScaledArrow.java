/*
 * A blue measuring arrow labelled with its reference's name, whose pixel length stands for that
 * reference's real size, so other lengths convert by proportion.
 */
package com.rennenia.ruler.measure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import com.rennenia.ruler.view.RulerImageModeView;

public class ScaledArrow extends MeasureArrow {
    Reference reference;

    public ScaledArrow(Context context, PointF start, PointF end, Reference reference) {
        super(context, start, end, reference.getName());
        this.reference = reference;
    }

    @Override
    public void draw(Canvas canvas) {
        // When selected, a double-width red line drawn first shows behind the blue arrow; the
        // stroke width is restored before super.draw.
        if(selected) {
            paint.setColor(Color.RED);
            paint.setStrokeWidth(RulerImageModeView.arrowStrokeWidth * 2.0f);
            canvas.drawLine(getStart().x, getStart().y, getEnd().x, getEnd().y, paint);
            paint.setStrokeWidth(RulerImageModeView.arrowStrokeWidth);
        }
        paint.setColor(Color.BLUE);
        super.draw(canvas);
    }

    /**
     * For example, if this arrow is 200 px for 50000 microns, a 100 px length gives 25000.
     */
    public double toUnits(double length) {
        return (length / getLength()) * reference.getSizeMicrons();
    }

    public void setReference(Reference reference) {
        this.reference = reference;
        updateLabelGeometry();
    }

    @Override
    public String getLabel() {
        return reference.getName();
    }

    @Override
    public int getColor() {
        return Color.BLUE;
    }
}
