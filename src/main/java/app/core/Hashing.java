package app.core;

/** The data-class hash step 31 * h + x.hashCode(), split after h + x as the callers pass it. */
public final class Hashing {
    public static int combine(int hash, int multiplier, Object value) { return (hash + value.hashCode()) * multiplier; }
    public static int combine(int hash, int multiplier, boolean value) { return (hash + Boolean.hashCode(value)) * multiplier; }
    public static int hashInt(int value, int hash, int multiplier) { return (hash + Integer.hashCode(value)) * multiplier; }
}
