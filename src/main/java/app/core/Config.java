/*
 * An empty interface; it declares nothing for implementers to provide.
 */
package app.core;

public interface Config {
}
