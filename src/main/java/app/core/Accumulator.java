package app.core;

/** An empty accumulator. */
public final class Accumulator {
}
