package app.core;

/** A result's payload (MultiCaseFunction case 1 wraps it in ResultState.Data); nothing is called through it. */
public interface Payload {
}
