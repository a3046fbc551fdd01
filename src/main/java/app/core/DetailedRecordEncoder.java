/*
 * Singleton encoder for DetailedRecord values. Its static block builds one descriptor from nested
 * Descriptors calls.
 */
package app.core;

public final class DetailedRecordEncoder implements Encoder {
    public static final DetailedRecordEncoder INSTANCE = new DetailedRecordEncoder();

    static {
        // Evaluation runs from the innermost call outward. The ProtobufAnnotation with tag 1 is
        // attached first, then Descriptors.tag is applied with 2, 3 and so on up to 14. Each
        // result is wrapped again by withProperty before Descriptors.build receives the outermost
        // value.
        Descriptors.build(
                Descriptors.withProperty(Protobuf.class, Descriptors.tag(
                Descriptors.withProperty(Protobuf.class, Descriptors.tag(
                Descriptors.withProperty(Protobuf.class, Descriptors.tag(
                Descriptors.withProperty(Protobuf.class, Descriptors.tag(
                Descriptors.withProperty(Protobuf.class, Descriptors.tag(
                Descriptors.withProperty(Protobuf.class, Descriptors.tag(
                Descriptors.withProperty(Protobuf.class, Descriptors.tag(
                Descriptors.withProperty(Protobuf.class, Descriptors.tag(
                Descriptors.withProperty(Protobuf.class, Descriptors.tag(
                Descriptors.withProperty(Protobuf.class, Descriptors.tag(
                Descriptors.withProperty(Protobuf.class, Descriptors.tag(
                Descriptors.withProperty(Protobuf.class, Descriptors.tag(
                Descriptors.withProperty(Protobuf.class, Descriptors.tag(
                Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)),
                2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)), 13)), 14)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Both casts throw ClassCastException when the value is not a DetailedRecord or the
        // context is not a ProtoWriter.
        DetailedRecord record = (DetailedRecord) value;
        ProtoWriter protoWriter = (ProtoWriter) context;
        throw null;
    }
}
