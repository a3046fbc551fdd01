/*
 * A final class that declares no fields or methods and carries no state.
 */
package app.core;

public final class EmptyConfig {}
