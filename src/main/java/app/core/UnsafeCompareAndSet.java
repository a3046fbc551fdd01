package app.core;

import sun.misc.Unsafe;

public final class UnsafeCompareAndSet {
    public static boolean compareAndSetObject(final Unsafe unsafe, final FutureState threadMonitor, final long n, final Object o, final Object o2) {
        do {
            if (unsafe.compareAndSwapObject(threadMonitor, n, o, o2)) {
                return true;
            }
        } while (unsafe.getObject(threadMonitor, n) == o);
        return false;
    }
}
