package app.core;

/** A lock shared by the listeners of one task: their callbacks run one at a time. */
public final class LockHolder {
}
