/*
 * A Runnable that carries a prepared event and its type to an EventLogger, making one log call
 * with them in run().
 */
package app.core;

/** Logs a scanner's close event off the caller's thread. */
public final class CloseTask implements Runnable {
    public final EventLogger logger;
    public final EventWrapper event;
    public final EventType type;
    public final String modelName;
    public final int kind;

    /**
     * All fields are final and set once here, so the task can be handed to another thread as
     * built.
     */
    public CloseTask(EventLogger logger, EventWrapper event, EventType type, String modelName, int kind) {
        this.logger = logger;
        this.event = event;
        this.type = type;
        this.modelName = modelName;
        this.kind = kind;
    }

    @Override
    public void run() {
        logger.log(event, type);
    }
}
