package app.core;

import java.util.List;
import kotlin.text.StringsKt;

/** Kotlin's kotlin.text helpers (StringsKt) in the forms the files call. */
public final class Strings {
    public static CharSequence trim(CharSequence s) { return StringsKt.trim(s); }
    public static String trim(String s, char... chars) { return StringsKt.trim(s, chars); }
    public static String trimEnd(String s, char... chars) { return StringsKt.trimEnd(s, chars); }
    public static boolean isBlank(CharSequence s) { return StringsKt.isBlank(s); }
    public static boolean startsWith(String s, String prefix, boolean ignoreCase) { return StringsKt.startsWith(s, prefix, ignoreCase); }
    public static boolean endsWith(String s, String suffix, boolean ignoreCase) { return StringsKt.endsWith(s, suffix, ignoreCase); }
    public static boolean contains(CharSequence s, CharSequence other, boolean ignoreCase) { return StringsKt.contains(s, other, ignoreCase); }
    public static int indexOf(CharSequence s, char c) { return StringsKt.indexOf(s, c, 0, false); }
    public static int indexOf(CharSequence s, String other) { return StringsKt.indexOf(s, other, 0, false); }
    public static String removePrefix(String s, CharSequence prefix) { return StringsKt.removePrefix(s, prefix); }
    public static String removeSuffix(String s, CharSequence suffix) { return StringsKt.removeSuffix(s, suffix); }
    public static String substringBefore(String s, char c, String missing) { return StringsKt.substringBefore(s, c, missing); }
    public static String substringBefore(String s, String delimiter) { return StringsKt.substringBefore(s, delimiter, s); }
    public static String substringAfter(String s, String delimiter, String missing) { return StringsKt.substringAfter(s, delimiter, missing); }
    public static String substringAfterLast(String s, char c, String missing) { return StringsKt.substringAfterLast(s, c, missing); }
    public static List<String> split(CharSequence s, String[] delimiters) { return StringsKt.split(s, delimiters, false, 0); }
    public static String take(String s, int n) { return StringsKt.take(s, n); }
    public static String replace(String s, String oldValue, String newValue) { return StringsKt.replace(s, oldValue, newValue, false); }
    public static Double toDoubleOrNull(String s) { return StringsKt.toDoubleOrNull(s); }
    public static Integer toIntOrNull(String s) { return StringsKt.toIntOrNull(s); }
    public static Integer toIntOrNull(String s, int radix) { return StringsKt.toIntOrNull(s, radix); }
    public static Long toLongOrNull(String s) { return StringsKt.toLongOrNull(s); }
}
