/*
 * Singleton Encoder for SingleRecord values. Its static initializer describes one Protobuf
 * property, tagged 1.
 */
package app.core;

public final class SingleRecordEncoder implements Encoder {
    public static final SingleRecordEncoder INSTANCE = new SingleRecordEncoder();

    @Override
    public final void encode(Object value, Object writer) {
        SingleRecord single = (SingleRecord) value;
        ProtoWriter protoWriter = (ProtoWriter) writer;
        throw null;
    }

    static {
        // Runs once at class load. There is no Descriptors.tag nesting, since only tag 1 is
        // described.
        Descriptors.build(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)));
    }
}
