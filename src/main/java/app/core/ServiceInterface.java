/*
 * Two calls: register with a string, and unregister.
 */
package app.core;

public interface ServiceInterface {
    void unregister();

    void register(String str);
}
