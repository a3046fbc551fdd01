/*
 * Compare-and-set on an object field of a FutureState, addressed by a raw field offset through
 * sun.misc.Unsafe.
 */
package app.core;

import sun.misc.Unsafe;

public final class UnsafeCompareAndSet {
    public static boolean compareAndSetObject(final Unsafe unsafe, final FutureState target, final long offset, final Object expected, final Object update) {
        // Retries while the field still equals expected, and returns false only after reading a
        // different value.
        do {
            if (unsafe.compareAndSwapObject(target, offset, expected, update)) {
                return true;
            }
        } while (unsafe.getObject(target, offset) == expected);
        return false;
    }
}
