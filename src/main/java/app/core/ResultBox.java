package app.core;

import kotlin.Result;

/** A boxed kotlin.Result, which Java cannot construct: value is the result or a Result.Failure. */
public final class ResultBox<T> {
    public final Object value;

    public ResultBox(Object value) {
        this.value = value;
    }

    public static Throwable exceptionOrNull(Object value) { return value instanceof Result.Failure ? ((Result.Failure) value).exception : null; }
}
