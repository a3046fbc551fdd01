/*
 * One method, taking the target object whose value is reset.
 */
package app.core;

public interface TargetCallback {
    void resetValue(Object target);
}
