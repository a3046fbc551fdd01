package app.core;

/** The lite protobuf runtime's version; a compile-time constant, so reading it does not load this class. */
public final class ProtoRuntime {
    public static final int VERSION = 1;
}
