package app.core;

/**
 * The cells of a future: x its value, y its listeners, z its waiting threads. FutureAtomicHelper
 * finds them by these names.
 */
public class FutureState<V> {
    public static final AtomicHelper HELPER = new FutureAtomicHelper();
    public volatile Object x;
    public volatile Listener y;
    public volatile WaiterNode z;
}
