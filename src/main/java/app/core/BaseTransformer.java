/*
 * An empty interface: BaseTransformer declares no methods of its own.
 */
package app.core;

public interface BaseTransformer {
}
