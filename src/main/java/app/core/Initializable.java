/*
 * Single-method contract reporting whether an implementation has finished initializing.
 */
package app.core;

public interface Initializable {
    boolean isInitialized();
}
