package app.core;

import java.time.Instant;

public final class Instants {
    /** Whether the time is set: the epoch stands for none. */
    public static boolean isNonDefault(Instant instant) {
        return !Instant.EPOCH.equals(instant);
    }
}
