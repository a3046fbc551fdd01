package app.core;

/** Stand-in for the measurement service's scheduler that runs its delayed tasks. */
public interface Scheduler2 {
}
