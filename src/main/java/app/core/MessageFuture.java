package app.core;

import java.util.Objects;

public final class MessageFuture extends MessageBuilder implements MessageFactory {
    public MessageFuture() {
        // No default message is available, so this constructor always fails.
        super(Objects.requireNonNull((ProtoMessage) null));
    }

    /**
     * This is the only constructor that can succeed; the message goes to BaseFuture.
     */
    public MessageFuture(ProtoMessage value) {
        super(value);
    }
}
