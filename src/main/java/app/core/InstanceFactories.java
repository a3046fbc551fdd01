package app.core;

/**
 * Only the lite protobuf runtime is here, so the full runtime's part is null.
 */
public final class InstanceFactories {
    public static final InstanceFactory lite = new InstanceFactory();
    public static final InstanceFactory full = null;
}
