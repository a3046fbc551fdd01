package app.core;

/** ML Kit's usage event sink for one model (handed in with the scanner). */
public interface EventLogger {
    String getModelName();

    void log(Object event, EventType type);
}
