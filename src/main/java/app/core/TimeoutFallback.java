package app.core;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.TimeoutException;

public final class TimeoutFallback implements FutureFallback {
    public static final TimeoutFallback INSTANCE = new TimeoutFallback();

    @Override
    public final ListenableFuture fallback(Object input) {
        if (input instanceof TimeoutException) {
            return Futures.immediateFuture(new ErrorResult(Integer.toString(17), 0));
        }
        return Futures.immediateFuture(new ErrorResult(null, 0));
    }
}
