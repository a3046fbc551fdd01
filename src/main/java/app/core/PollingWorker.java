package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

/** Reads a value once a second while running (RunnableDispatcher case 7) and hands each result to callback. */
public abstract class PollingWorker {
    public final AtomicBoolean running = new AtomicBoolean();
    public volatile boolean started;
    public volatile boolean paused;
    public volatile boolean ready;
    public Function1 callback;

    /** The current value, or null when there is none. */
    public abstract String fetch() throws Exception;
}
