package app.core;

public final class WrappedObjects {
    /** The object of a wrapper made in this process. */
    public static Object unwrap(RemoteWrapper wrapper) {
        return ((ObjectWrapper) wrapper.asBinder()).value;
    }
}
