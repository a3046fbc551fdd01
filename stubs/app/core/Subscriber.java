package app.core;

/** Stand-in for a measurement service part that a delayed task acts on. */
public interface Subscriber {
}
