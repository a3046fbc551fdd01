package app.core;

import android.util.Log;

/** String building shared by the files: parts appended in order, null as "null". */
public final class Concat {
    public static String join(Object... parts) { return append(new StringBuilder(), parts); }
    public static StringBuilder builder(Object... parts) {
        StringBuilder builder = new StringBuilder();
        append(builder, parts);
        return builder;
    }
    public static String append(StringBuilder builder, Object... parts) {
        for (Object part : parts) builder.append(part);
        return builder.toString();
    }
    public static void log(String prefix, String message, String tag) { Log.w(tag, prefix + message); }
}
