/*
 * Tests for the low-level pieces of a future. They cover an atomic helper that compare-and-swaps
 * the value, listener and waiter fields of FutureState, a raw Unsafe compare-and-set on the value
 * field, and a listener that hands callbacks to an executor. finished builds a Notification stub
 * with a chosen success flag and a fixed result. The executors are list appenders, so queued work
 * runs only when the test drains the list.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.security.AccessController;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import sun.misc.Unsafe;

public class FutureHelpersTest {
    private static Notification finished(boolean successful) {
        return new Notification() {
            public boolean isSuccessful() {
                return successful;
            }

            public Object getResult() {
                return "result";
            }
        };
    }

    @Test
    public void helperSwapsValueListenersAndWaiters() {
        FutureState<String> future = new FutureState<>();
        AtomicHelper helper = FutureState.HELPER;
        // The CAS succeeds only from the expected null. The second attempt fails because x already
        // holds "v".
        assertTrue(helper.casValue(future, null, "v"));
        assertFalse(helper.casValue(future, null, "w"));
        assertEquals("v", future.x);
        Listener listener = notification -> { };
        assertTrue(helper.casListeners(future, null, listener));
        // exchangeListeners returns the previous listener and stores null in its place.
        assertSame(listener, helper.exchangeListeners(future, null));
        WaiterNode waiter = new WaiterNode();
        // A new WaiterNode captures the thread that built it, while the EMPTY sentinel holds none.
        assertSame(Thread.currentThread(), waiter.waiter);
        assertNull(WaiterNode.EMPTY.waiter);
        assertTrue(helper.casWaiters(future, null, waiter));
        // lazySetNext writes next with relaxed ordering, and a read on the same thread still sees
        // the write.
        helper.lazySetNext(waiter, WaiterNode.EMPTY);
        assertSame(WaiterNode.EMPTY, waiter.next);
        // exchangeWaiters returns the current head and leaves EMPTY in z.
        assertSame(waiter, helper.exchangeWaiters(future));
        assertSame(WaiterNode.EMPTY, future.z);
    }

    @Test
    @SuppressWarnings("removal")
    public void unsafeCompareAndSetOnTheFutureValue() throws Exception {
        Unsafe unsafe = (Unsafe) AccessController.doPrivileged(new ReflectionPrivilegedAction());
        // The offset of the public field x lets the raw compare-and-set target the future's value
        // directly.
        long offset = unsafe.objectFieldOffset(FutureState.class.getField("x"));
        FutureState<String> future = new FutureState<>();
        assertTrue(UnsafeCompareAndSet.compareAndSetObject(unsafe, future, offset, null, "a"));
        assertFalse(UnsafeCompareAndSet.compareAndSetObject(unsafe, future, offset, null, "b"));
        assertEquals("a", future.x);
    }

    @Test
    public void listenersRunTheirCallbackOnTheExecutor() {
        List<Runnable> queue = new ArrayList<>();
        List<Object> delivered = new ArrayList<>();
        Notification done = finished(true);
        // This form, built with a LockHolder, delivers the notification object itself.
        new ExecutorListener(queue::add, new LockHolder(), delivered::add).onEvent(done);
        ExecutorListener onSuccess = new ExecutorListener(queue::add, delivered::add);
        // The failed notification queues nothing here, since the queue ends with only two entries.
        onSuccess.onEvent(finished(false));
        onSuccess.onEvent(done);
        assertEquals(2, queue.size());
        // Nothing has run inline; every callback waits on the executor list.
        assertTrue(delivered.isEmpty());
        queue.forEach(Runnable::run);
        // Delivery follows enqueue order: first the notification, then the successful result.
        assertEquals(List.of(done, "result"), delivered);
    }
}
