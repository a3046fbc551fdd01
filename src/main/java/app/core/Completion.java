package app.core;

/** Where a Play services call delivers its result (a task completion source). */
public class Completion {
}
