// Stand-in for the applib's promotion popup, an interstitial dialog.
package com.rennenia.applib.popup;

import android.content.Context;

import com.rennenia.applib.interstitial.InterstitialAd2;

public class Popup extends InterstitialAd2 {

    public Popup(Context context) {
        super(context);
    }
}
