/*
 * Animation listener for BaseActivity that ignores start and repeat, and calls scheduleUpdateCheck
 * only once the animation has ended.
 */
package com.rennenia.applib.activity;

import android.view.animation.Animation;

class FadeOutEndListener implements Animation.AnimationListener {
    final BaseActivity host;

    FadeOutEndListener(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.host.scheduleUpdateCheck();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
