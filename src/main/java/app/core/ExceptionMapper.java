/*
 * Normalizes a boxed result so that every failure it carries becomes a FileAccessError, while
 * successes pass through untouched.
 */
package app.core;

import android.content.ActivityNotFoundException;

import java.io.FileNotFoundException;
import kotlin.ResultKt;

public final class ExceptionMapper {
    public static final <R> Object toResult(Object result) {
        Throwable error = ResultBox.exceptionOrNull(result);
        // A FileAccessError is kept as is, FileNotFoundException becomes NotFound,
        // ActivityNotFoundException becomes NoHandler, and anything else is wrapped as Other.
        return error != null ? ResultKt.createFailure(error instanceof FileAccessError ? error : error instanceof FileNotFoundException ? new FileAccessError.NotFound(error) : error instanceof ActivityNotFoundException ? new FileAccessError.NoHandler(error) : new FileAccessError.Other(error)) : result;
    }
}
