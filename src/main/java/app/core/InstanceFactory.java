/*
 * An empty class, instantiated as InstanceFactories.lite.
 */
package app.core;

public final class InstanceFactory {
}
