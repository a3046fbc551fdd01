package app.core;

import java.io.Serializable;

/** Kotlin's Ref.FloatRef: a float shared with a lambda. */
public final class FloatHolder implements Serializable {
    public float value;
}
