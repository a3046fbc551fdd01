package app.core;

import java.util.Objects;

public final class ProtoMessageBuilder extends MessageBuilder implements MessageFactory {
    public ProtoMessageBuilder() {
        // No default message is available, so this constructor always fails.
        super(Objects.requireNonNull((ProtoMessage) null));
    }

    /**
     * This is the only constructor that can succeed; the message goes to MessageBuilder.
     */
    public ProtoMessageBuilder(ProtoMessage value) {
        super(value);
    }
}
