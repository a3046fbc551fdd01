package app.core;

/**
 * A lite message's schema: an info string, whose first char holds the message's flags, and the
 * objects it names.
 */
public final class RawMessageInfo {
    public enum Kind { EXTENSIONS, NO_EXTENSIONS }

    public final GeneratedMessageLite defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(GeneratedMessageLite defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }

    /** Message-set wire format (flag 2). */
    public boolean usesWrapperSchema() {
        return (this.info.charAt(0) & 2) != 0;
    }

    /** Only proto2 messages (flag 1) take extensions. */
    public Kind kind() {
        return (this.info.charAt(0) & 1) != 0 ? Kind.EXTENSIONS : Kind.NO_EXTENSIONS;
    }

    public GeneratedMessageLite prototype() {
        return this.defaultInstance;
    }
}
