package app.core;

public final class NoOpHelper {
    public static void noOp() {
    }
}
