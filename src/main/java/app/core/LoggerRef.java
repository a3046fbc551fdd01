package app.core;

/** The scanner tasks' shared logger reference. */
public final class LoggerRef {
    public static final LoggerRef DEFAULT = new LoggerRef();
}
