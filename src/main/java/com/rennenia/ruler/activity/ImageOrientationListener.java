/*
 * Turns device orientation readings into rotations of the activity's menu views, snapping them to
 * 0, 180, -90 or 90 degrees. Each reading is compared with currentAngle. Only a change of band
 * creates a rotate animation from the old angle to the new one, and currentAngle is updated before
 * the views are animated.
 */
package com.rennenia.ruler.activity;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.animation.RotateAnimation;

class ImageOrientationListener extends OrientationEventListener {

    private RotateAnimation rotateAnimation;
    final ImageMeasureActivity activity;
    final int angle0;
    final int angle90;
    final int angle180;
    final int angleMinus90;
    int currentAngle;

    public ImageOrientationListener(final ImageMeasureActivity activity, Context context) {
        super(context);
        this.activity = activity;
        angle0 = 0;
        angle90 = 90;
        angle180 = 180;
        angleMinus90 = -90;
        currentAngle = 0;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The && binds before the ||. Readings from 35 to 325 are checked against the three side
        // bands. Readings near upright, meaning below 35, above 325, or the -1 sent when the
        // device lies flat, return the views to 0 unless they are already there. Gaps between
        // bands, such as 130, match nothing, so a reading there keeps the current angle.
        if (orientation >= 35 && orientation <= 325 || currentAngle == angle0) {
            if (orientation > 145 && orientation < 215 && currentAngle != angle180) {
                rotateAnimation = activity.createRotateAnimation(currentAngle, angle180);
                currentAngle = angle180;
                activity.animateMenuViews(rotateAnimation);
            } else if (orientation > 55 && orientation < 125 && currentAngle != angleMinus90) {
                rotateAnimation = activity.createRotateAnimation(currentAngle, angleMinus90);
                currentAngle = angleMinus90;
                activity.animateMenuViews(rotateAnimation);
            } else if (orientation > 235 && orientation < 305 && currentAngle != angle90) {
                rotateAnimation = activity.createRotateAnimation(currentAngle, angle90);
                currentAngle = angle90;
                activity.animateMenuViews(rotateAnimation);
            }
        } else {
            rotateAnimation = activity.createRotateAnimation(currentAngle, angle0);
            currentAngle = angle0;
            activity.animateMenuViews(rotateAnimation);
        }
    }
}
