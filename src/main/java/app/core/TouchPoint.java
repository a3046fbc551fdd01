/*
 * Copies a MotionEvent's x and y into final fields at construction, so the values stay fixed even
 * if the event later changes.
 */
package app.core;

import android.view.MotionEvent;

public final class TouchPoint {
    public final float x;
    public final float y;

    public TouchPoint(MotionEvent e) {
        this.x = e.getX();
        this.y = e.getY();
    }
}
