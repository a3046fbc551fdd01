package app.core;

public final class DefaultJobStub extends MessageBuilder implements MessageFactory {
    public DefaultJobStub() {
        super(unavailable());
    }

    /**
     * Wraps the given message; this is the only constructor that completes.
     */
    public DefaultJobStub(GeneratedMessageLite message) {
        super(message);
    }

    // The no-argument constructor always fails before the base class is set up.
    private static GeneratedMessageLite unavailable() {
        throw null;
    }
}
