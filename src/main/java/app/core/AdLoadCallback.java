package app.core;

import com.google.common.util.concurrent.AbstractFuture;

/** A future completed by zzc (value) or zzd (failure). */
public final class AdLoadCallback extends AbstractFuture<Object> {
    public boolean zzc(Object value) {
        return set(value);
    }

    public boolean zzd(Throwable error) {
        return setException(error);
    }
}
