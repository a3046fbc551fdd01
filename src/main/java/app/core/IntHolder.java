package app.core;

import java.io.Serializable;

/** Kotlin's Ref.IntRef: an int shared with a lambda. */
public final class IntHolder implements Serializable {
    public int value;
}
