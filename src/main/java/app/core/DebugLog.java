package app.core;

import android.util.Log;

/** Debug messages of the service connections. */
public final class DebugLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
