package app.core;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

/** Kotlin's Array.joinToString, one element a line. */
public final class ArrayExtensions {
    private ArrayExtensions() {
    }

    public static <T> String joinToText(T[] array, Function1<? super T, ? extends CharSequence> transform, int limit) {
        return ArraysKt.joinToString(array, "\n", "", "", limit, "...", transform);
    }
}
