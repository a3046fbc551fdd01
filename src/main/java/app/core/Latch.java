package app.core;

/** Handed to each service connection; the connection keeps nothing in it. */
public final class Latch {
}
