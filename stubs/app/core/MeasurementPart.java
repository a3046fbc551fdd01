/*
 * Ties each part to the thread that built it; checkThread throws on any other thread.
 */
package app.core;

import android.util.Log;

/** Stand-in for the measurement service's parts: bound to the thread that made them, with a logger. */
public abstract class MeasurementPart implements Subscriber {
    public final Thread worker = Thread.currentThread();
    public final MeasurementLogger logger = new MeasurementLogger();

    public void checkThread() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public MeasurementLogger getLogger() {
        return logger;
    }

    public static final class MeasurementLogger {
        public final Level debug = new Level(Log.DEBUG);
    }

    public static final class Level {
        public final int priority;

        public Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }
    }
}
