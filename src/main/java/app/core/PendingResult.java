package app.core;

import com.google.common.util.concurrent.AbstractFuture;

/** A future that a callback completes with onSuccess or onError. */
public final class PendingResult<T> extends AbstractFuture<T> {
    public void onSuccess(T value) {
        set(value);
    }

    public void onError(Throwable error) {
        setException(error);
    }
}
