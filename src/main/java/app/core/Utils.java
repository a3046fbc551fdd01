package app.core;

/** Read once by the binder proxies before a call; it holds no setting. */
public final class Utils {
    public static int value;
}
