package app.core;

/** Atomic updates of a future's value, listener and waiter cells. */
public abstract class AtomicHelper {
    public abstract boolean casValue(FutureState future, Object expect, Object update);

    public abstract boolean casWaiters(FutureState future, WaiterNode expect, WaiterNode update);

    public abstract boolean casListeners(FutureState future, Listener expect, Listener update);

    public abstract Listener exchangeListeners(FutureState future, Listener update);

    /** Puts WaiterNode.EMPTY in place of the waiter list and returns the old list. */
    public abstract WaiterNode exchangeWaiters(FutureState future);

    public abstract void lazySetNext(WaiterNode waiter, WaiterNode next);

    public abstract void lazySetThread(WaiterNode waiter, Thread thread);
}
