/*
 * Wraps one message's default instance so that it can be passed around as a MessageParser.
 */
package app.core;

public final class DefaultInstance implements MessageParser {
    public final GeneratedMessageLite defaultInstance;

    public DefaultInstance(GeneratedMessageLite defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
