/*
 * Carries out the atomic steps of a future's state through reflection-based field updaters. These
 * cover compare-and-set of the value, waiter list and listener list, atomic swaps of the listeners
 * and waiters, and lazy writes of a waiter node's thread and next link. The updaters are created
 * once, when the class loads, and shared by every call.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** Updates the waiter, listener and value fields of a future through field updaters. */
public final class FutureAtomicHelper extends AtomicHelper {

    /**
     * newUpdater fails when the class loads if the named field is missing, not volatile, or of
     * another type, so each name must stay in step with the field declared in WaiterNode or
     * FutureState.
     */
    public static final AtomicReferenceFieldUpdater<WaiterNode, Thread> threadUpdater = AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, Thread.class, "waiter");
    public static final AtomicReferenceFieldUpdater<WaiterNode, WaiterNode> nextUpdater = AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, WaiterNode.class, "next");
    public static final AtomicReferenceFieldUpdater<? super FutureState<?>, WaiterNode> waitersUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, WaiterNode.class, "z");
    public static final AtomicReferenceFieldUpdater<? super FutureState<?>, Listener> listenersUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, Listener.class, "y");
    public static final AtomicReferenceFieldUpdater<? super FutureState<?>, Object> valueUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, Object.class, "x");

    @Override
    public final boolean casValue(FutureState futureState, Object oldValue, Object newValue) {
        return AtomicUpdaterSupport.compareAndSet(valueUpdater, futureState, oldValue, newValue);
    }

    @Override
    public final Listener exchangeListeners(FutureState futureBase, Listener listener) {
        // Installs the given listener and returns the previous one in a single atomic step. The
        // raw cast is needed because the updater's owner type is a wildcard.
        return (Listener) ((AtomicReferenceFieldUpdater) listenersUpdater).getAndSet(futureBase, listener);
    }

    @Override
    public final boolean casWaiters(FutureState futureState, WaiterNode oldValue, WaiterNode newValue) {
        return AtomicUpdaterSupport.compareAndSet(waitersUpdater, futureState, oldValue, newValue);
    }

    @Override
    public final boolean casListeners(FutureState futureBase, Listener oldValue, Listener newValue) {
        return AtomicUpdaterSupport.compareAndSet(listenersUpdater, futureBase, oldValue, newValue);
    }

    @Override
    public final WaiterNode exchangeWaiters(FutureState futureBase) {
        // Swaps in WaiterNode.EMPTY and returns the list that was there, so the caller takes
        // ownership of every waiter queued up to that moment.
        WaiterNode tombstone = WaiterNode.EMPTY;
        return (WaiterNode) ((AtomicReferenceFieldUpdater) waitersUpdater).getAndSet(futureBase, tombstone);
    }

    @Override
    public final void lazySetNext(WaiterNode waiter, WaiterNode newValue) {
        // lazySet makes an ordered write that other threads may see later than with a volatile
        // set, and it costs less than a full volatile write.
        nextUpdater.lazySet(waiter, newValue);
    }

    @Override
    public final void lazySetThread(WaiterNode waiter, Thread newValue) {
        threadUpdater.lazySet(waiter, newValue);
    }
}
