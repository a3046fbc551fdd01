/*
 * Singleton encoder whose static block builds a descriptor marked as protobuf field 1. encode
 * first casts its value to LogEvent, so a value of any other type fails with ClassCastException.
 */
package app.core;

public final class LogEventEncoder implements Encoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    static {
        Descriptors.build(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)));
    }

    @Override
    public final void encode(Object value, Object context) {
        LogEvent log = (LogEvent) value;

        throw null; // always fails with a NullPointerException
    }
}
