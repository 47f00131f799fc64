// Stand-in for the "VM" ad SDK's banner view: it only shows that it is an ad placeholder.
package com.bannerads.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class InAppAdView extends TextView {

    public InAppAdView(Context context, String adUnitId, BannerSize size) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setText("Ad placeholder " + size.width + "x" + size.height + " (" + adUnitId + ")");
    }

    /** Reloading the placeholder only redraws it. */
    public void refresh() {
        invalidate();
    }
}
