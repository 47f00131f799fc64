// Stand-in for the game sign-in SDK's helper: the user is never signed in.
package com.rennenia.games.helper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class GameHelper {
    private boolean debugLog;
    private boolean connectOnStart;
    private GameHelperListener listener;

    public GameHelper(Activity activity, int clients) {
    }

    public void enableDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public void setConnectOnStart(boolean connectOnStart) {
        this.connectOnStart = connectOnStart;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    /** A sign-in tried on start always fails. */
    public void onStart(Activity activity) {
        if (connectOnStart && listener != null) {
            if (debugLog) Log.d("GameHelper", "sign-in failed: no game service");
            listener.onSignInFailed();
        }
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isSignedIn() {
        return false;
    }
}
