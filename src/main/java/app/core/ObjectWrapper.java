package app.core;

/** Hands an object across a binder call as a RemoteWrapper; WrappedObjects.unwrap gets it back. */
public final class ObjectWrapper<T> extends BinderStub implements RemoteWrapper {
    public final T value;

    public ObjectWrapper(T value) {
        super(DESCRIPTOR);
        this.value = value;
    }
}
