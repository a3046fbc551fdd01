package app.core;

public final class SignalSupport {
    public static int state;
}
