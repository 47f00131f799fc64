/*
 * Replaces the paint's typeface with a fixed one for both drawing and measuring, so measured
 * widths match the drawn text. The family string is only passed to the superclass. Bold or italic
 * that the paint asked for but the new typeface lacks is emulated on the paint.
 */
package com.rennenia.applib.text;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A TypefaceSpan that draws its text in the given typeface instead of a named family.
 */
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        Typeface old = paint.getTypeface();
        // A paint without a typeface counts as style 0, so nothing is faked.
        int oldStyle = old == null ? 0 : old.getStyle();
        // Bold or italic that the typeface itself lacks is faked on the paint.
        int fake = oldStyle & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            // For example, with oldStyle BOLD_ITALIC (3) and a plain typeface (0), fake is 3, so
            // both fake bold and the -0.25 skew are set.
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
