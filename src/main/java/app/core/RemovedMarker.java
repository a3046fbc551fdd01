package app.core;

/** The next-pointer value of a LinkedNode that is closed to new neighbours. */
public final class RemovedMarker {
    public static final Object REMOVED = new Object();
}
