package com.dorletec.template;

import android.app.Activity;

import app.core.EventState;

import java.lang.ref.Reference;

/** Hands app events to the registered activity on its UI thread, and keeps the last value. */
public final class EventDispatcher {
    public static final EventState state = new EventState();
    public static volatile String lastValue;
    public static volatile boolean valueReceived;
    /** The activity that gets the events; WebViewActivity registers itself. */
    public static volatile Reference<Activity> activityRef;

    private EventDispatcher() {
    }

    public static void dispatch(Activity activity, AppEvent event) {
        if (activity instanceof WebViewActivity) {
            activity.runOnUiThread(() -> ((WebViewActivity) activity).onAppEvent(event));
        }
    }
}
