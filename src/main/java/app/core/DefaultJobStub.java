package app.core;

public final class DefaultJobStub extends BaseFuture implements MessageFactory {
    public DefaultJobStub() {
        super(unavailable());
    }

    /**
     * Wraps the given message; this is the only constructor that completes.
     */
    public DefaultJobStub(LiteMessage message) {
        super(message);
    }

    // The no-argument constructor always fails before the base class is set up.
    private static LiteMessage unavailable() {
        throw null;
    }
}
