package app.core;

import android.os.CancellationSignal;

import kotlin.jvm.functions.Function0;

public final class CancellationSupport {
    public static int state;

    /** Runs callback unless the request's signal has been cancelled. */
    public static void runUnlessCancelled(CancellationSignal signal, Function0 callback) {
        if (signal == null || !signal.isCanceled()) {
            callback.invoke();
        }
    }
}
