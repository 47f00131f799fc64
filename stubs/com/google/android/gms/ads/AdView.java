// Stand-in for Google Mobile Ads' AdView: a banner view that only shows that it is an ad placeholder;
// no ad network answers here, so a load reports no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A TextView here, whereas the real AdView is a ViewGroup that holds the ad.
 */
public class AdView extends TextView {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setText("Ad placeholder");
    }

    public void setAdUnitId(String adUnitId) {
        setText("Ad placeholder (" + adUnitId + ")");
    }

    /** The only size is the smart banner, which spans the full width. */
    public void setAdSize(AdSize adSize) {
        // Ignores the size and sets layout params, which the real setAdSize does not do.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** There is no ad to fetch, so the listener hears of no fill, as a posted callback. */
    public void loadAd(AdRequest request) {
        AdListener.postNoFill(adListener);
    }

    /** Nothing is loaded, so there is nothing to pause. */
    public void pause() {
    }

    /** Nothing is loaded, so there is nothing to resume. */
    public void resume() {
    }
}
