package app.core;

public final class EmptyMessage
extends BaseFuture
implements MessageFactory {
    public EmptyMessage() {
        super(null);
        throw null;
    }

    public EmptyMessage(LiteMessage message) {
        super(message);
    }
}
