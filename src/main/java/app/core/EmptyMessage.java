/*
 * Builder type that passes the message it wraps up to MessageBuilder.
 */
package app.core;

public final class EmptyMessage
extends MessageBuilder
implements MessageFactory {
    public EmptyMessage() {
        super(null);
        throw null;
    }

    public EmptyMessage(GeneratedMessageLite message) {
        super(message);
    }
}
