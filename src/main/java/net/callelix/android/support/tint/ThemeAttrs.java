package net.callelix.android.support.tint;

import android.content.Context;
import android.support.v7.widget.TintTypedArray;

final class ThemeAttrs {
    /**
     * A single-element buffer shared by every call and overwritten each time.
     */
    private static final int[] attrBuffer = new int[1];

    public static int getAttrValue(Context context, int id, int defaultValue) {
        attrBuffer[0] = id;
        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context, null, attrBuffer);
        // Read inside try, so recycle() in finally runs even if the read throws.
        try {
            return typedArray.getColor(0, defaultValue);
        } finally {
            typedArray.recycle();
        }
    }
}
