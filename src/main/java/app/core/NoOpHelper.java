/*
 * Two static methods with empty bodies, so calling either does nothing.
 */
package app.core;

public final class NoOpHelper {
    public static void noOp() {
    }

    public static void noop() {
    }
}
