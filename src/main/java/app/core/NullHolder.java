package app.core;

public final class NullHolder {
}
