package app.core;

/** The lite protobuf runtime; callers read VERSION only to load it, and use no value of it. */
public final class ProtoRuntime {
    public static final int VERSION = 1;
}
