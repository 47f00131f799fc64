/*
 * Forwards single taps on a RulerImageModeView to its selectAt method as view coordinates, and
 * leaves scrolls, flings, presses and long presses unhandled.
 */
package com.rennenia.ruler.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener implements GestureDetector.OnGestureListener {

    final RulerImageModeView view;
    
    GestureListener(RulerImageModeView v) {
        view = v;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true here keeps GestureDetector tracking the gesture, so a following single
        // tap up can still be reported.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        view.selectAt(e.getX(), e.getY(), false);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }    
}
