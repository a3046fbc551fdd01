package app.core;

import android.content.ActivityNotFoundException;

import java.io.FileNotFoundException;
import kotlin.ResultKt;

public final class ExceptionMapper {
    /**
     * Success values pass through unchanged. A failure is wrapped as FileAccessError; an existing
     * FileAccessError is kept as it is.
     */
    public static final <R> Object toResult(Object obj) {
        Throwable error = ResultBox.exceptionOrNull(obj);
        return error != null ? ResultKt.createFailure(error instanceof FileAccessError ? (FileAccessError) error : error instanceof FileNotFoundException ? new FileAccessError.NotFound(error) : error instanceof ActivityNotFoundException ? new FileAccessError.NoHandler(error) : new FileAccessError.Other(error)) : obj;
    }
}
