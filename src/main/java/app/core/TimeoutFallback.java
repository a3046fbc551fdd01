/*
 * Turns a failure into an already completed future holding an ErrorResult, so the chain continues
 * with a value instead of an exception. A TimeoutException gives the code string "17"; anything
 * else gives null.
 */
package app.core;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.TimeoutException;

public final class TimeoutFallback implements AsyncFunction {
    public static final TimeoutFallback INSTANCE = new TimeoutFallback();

    @Override
    public final ListenableFuture apply(Object input) {
        if (input instanceof TimeoutException) {
            return Futures.immediateFuture(new ErrorResult(Integer.toString(17), 0));
        }
        return Futures.immediateFuture(new ErrorResult(null, 0));
    }
}
