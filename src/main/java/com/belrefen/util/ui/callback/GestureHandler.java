/*
 * Turns a stream of touch events into step codes. ACTION_DOWN records the start point; each move
 * past step along one axis yields one volume or seek step and moves the start point; ACTION_UP or
 * ACTION_CANCEL reports a tap or the end of a drag. Read touchType right after each onTouch call,
 * because the next call resets it.
 */
package com.belrefen.util.ui.callback;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns touches on a player surface into gesture steps. After onTouch returns true, touchType
 * tells what happened: 1 tap, 2 drag ended, 11/12 volume up/down (vertical drag), 13/14 seek
 * back/forward (horizontal drag), 0 nothing to do.
 */
public class GestureHandler {

    public int touchType;
    /** Drag distance in pixels that makes one step. */
    private final int step;
    private float lastX, lastY;
    private boolean moved;

    public GestureHandler(View view) {
        // Twice the touch slop: if the slop were 8 px, each step would take 16 px of drag.
        step = ViewConfiguration.get(view.getContext()).getScaledTouchSlop() * 2;
    }

    public boolean onTouch(View v, MotionEvent event) {
        touchType = 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                // Horizontal wins ties: dx -20 and dy 20 give 13 when step is 16.
                if (Math.abs(dx) >= step && Math.abs(dx) >= Math.abs(dy)) {
                    touchType = dx < 0 ? 13 : 14;
                } else if (Math.abs(dy) >= step) {
                    touchType = dy < 0 ? 11 : 12;
                } else {
                    // Below one step the start point stays, so small moves add up until a step is
                    // reached; touchType stays 0 but the event is still consumed.
                    break;
                }
                // Each step is measured from where the last one ended.
                lastX = event.getX();
                lastY = event.getY();
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchType = moved ? 2 : 1;
                break;
            default:
                // Other actions, such as a second finger going down, are not consumed.
                return false;
        }
        return true;
    }
}
