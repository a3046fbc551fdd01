package app.core;

import java.io.Serializable;

/** Kotlin's Ref.ObjectRef: a value shared with a lambda. */
public final class FailureInfo<T> implements Serializable {
    public T value;
}
