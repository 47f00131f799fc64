package com.rennenia.applib;

/**
 * Animation ids of the applib.
 */
public final class AnimRes {
    public static final int splashFade = R.anim.materialize_out;

    private AnimRes() {
    }
}
