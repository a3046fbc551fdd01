package com.onesignal.debug.internal.crash;

import android.os.SystemClock;

/**
 * Stand-in for OneSignal's ANR detector (the OneSignal SDK is not served): a() is the main
 * thread's answer to the detector's check, as the shrunk SDK names it; it notes when it ran.
 */
public class OtelAnrDetector {
    public volatile long lastAnswer;

    public static void a(OtelAnrDetector detector) {
        detector.lastAnswer = SystemClock.uptimeMillis();
    }
}
