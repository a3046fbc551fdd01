/*
 * A message that holds only the id of the app a data point came from. It is built through a
 * builder over a shared default instance.
 */
package app.core;

/** The app a data point came from. */
public final class DataOriginProto extends GeneratedMessageLite {
    private static final DataOriginProto DEFAULT_INSTANCE = new DataOriginProto();
    /**
     * Starts as the empty string, so an unset id is never null.
     */
    public String applicationId = "";

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setApplicationId(DataOriginProto message, String value) {
        message.applicationId = value;
    }

    @Override
    public Object dynamicMethod(int method, GeneratedMessageLite other) {
        // Code 4 makes a fresh empty message and code 5 makes a builder over the default. Any
        // other code throws UnsupportedOperationException.
        if (method == 4) return new DataOriginProto();
        if (method == 5) return new MessageBuilder(DEFAULT_INSTANCE);
        throw new UnsupportedOperationException();
    }
}
