package app.core;

/** States of a future's delegate. */
public final class FutureStates {
    public static final class Cancelled {
    }
}
