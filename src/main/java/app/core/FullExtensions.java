/*
 * An empty class; ExtensionSupport holds one instance as liteExtensions.
 */
package app.core;

public final class FullExtensions {
}
