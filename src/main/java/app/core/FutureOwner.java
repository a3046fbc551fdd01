package app.core;

/** Owns a future whose state lives in its delegate. */
public final class FutureOwner {
    public Delegate delegate;

    public static final class Delegate {
        public volatile Object kind;
    }
}
