package app.core;

import android.view.MotionEvent;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public class TouchTracker {
    public int count;

    public void add(MotionEvent event) {
        count++;
    }
}
