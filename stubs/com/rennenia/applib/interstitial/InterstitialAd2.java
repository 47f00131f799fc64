// Stand-in for the applib's full-screen interstitial dialog.
package com.rennenia.applib.interstitial;

import android.app.Dialog;
import android.content.Context;

public class InterstitialAd2 extends Dialog {

    public InterstitialAd2(Context context) {
        super(context);
    }
}
