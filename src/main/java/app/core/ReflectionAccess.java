package app.core;

import java.lang.reflect.Field;
import sun.misc.Unsafe;

public final class ReflectionAccess {
    /** The platform's Unsafe instance, read from whichever static field of Unsafe holds it. */
    public static Unsafe lookup() throws IllegalAccessException {
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(null);
            if (value instanceof Unsafe) {
                return (Unsafe) value;
            }
        }
        throw new NoSuchFieldError("the Unsafe");
    }
}
