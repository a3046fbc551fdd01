/*
 * Encoder singleton for PayloadData values that takes a ProtoWriter as its context, like the other
 * encoders here; callers reach it through INSTANCE.
 */
package app.core;

public final class PayloadEncoder implements Encoder {
    public static final PayloadEncoder INSTANCE = new PayloadEncoder();

    static {
        Descriptors.build(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)), 2)), 3)));
    }

    @Override
    public final void encode(final Object value, final Object context) {
        final PayloadData payloadData = (PayloadData)value;
        final ProtoWriter protoWriter = (ProtoWriter)context;
        throw null;
    }
}
