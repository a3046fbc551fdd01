/*
 * Interface for any source that supplies a RequestTag on demand through getValue.
 */
package app.core;

public interface RequestTagProvider {
    RequestTag getValue();
}
