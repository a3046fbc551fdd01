package app.core;

/** A fresh, empty state that a OneSignal supplier hands out. */
public final class StateHolder {
}
