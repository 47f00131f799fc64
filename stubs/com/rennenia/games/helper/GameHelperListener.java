// Stand-in for the game sign-in SDK's listener: told when a sign-in attempt fails.
package com.rennenia.games.helper;

public interface GameHelperListener {
    void onSignInFailed();
}
