// Stand-in for the applib's recommendation generator: no recommendations were downloaded, so it makes none.
package com.rennenia.applib.recom;

import android.content.Context;
import android.util.Log;

public class RecomGenerator {

    public RecomGenerator(Context context) {
    }

    public void generate() {
        Log.i("RecomGenerator", "no recommendations to generate");
    }
}
