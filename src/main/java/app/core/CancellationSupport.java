package app.core;

import android.os.CancellationSignal;

import kotlin.jvm.functions.Function0;

public final class CancellationSupport {
    /** Runs callback unless the request's signal has been cancelled. */
    public static void runUnlessCancelled(CancellationSignal signal, Function0 callback) {
        if (signal == null || !signal.isCanceled()) {
            callback.invoke();
        }
    }
}
