package app.core;

import android.view.MotionEvent;

import java.util.ArrayDeque;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public class TouchState {
    public MotionEvent lastUpEvent;
    public TouchTracker tracker = new TouchTracker();
    public final ArrayDeque recentEvents = new ArrayDeque();
}
