/*
 * Declares an AppCompatSpinner subclass that only forwards its two-argument constructor to the
 * superclass.
 */
package net.callelix.android.support.tint;

import android.content.Context;
import android.util.AttributeSet;

public class ThemedView extends android.support.v7.widget.AppCompatSpinner {
    public ThemedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
