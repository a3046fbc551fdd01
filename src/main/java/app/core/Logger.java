package app.core;

import android.util.Log;

/** The mp4 parser's debug log, tagged with a class's simple name. */
public final class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static Logger forClass(Class<?> type) {
        return new Logger(type.getSimpleName());
    }

    public void debug(String message) {
        Log.d(tag, message);
    }
}
