/*
 * An empty interface that declares no members at all.
 */
package app.core;

public interface ConnectionOptions {
}
