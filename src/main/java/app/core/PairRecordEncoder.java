/*
 * Singleton Encoder for PairRecord values. It has no fields, so INSTANCE can be shared by all
 * callers. Its static initializer describes four Protobuf-tagged properties.
 */
package app.core;

public final class PairRecordEncoder implements Encoder {
    /**
     * Shared instance. Being stateless, it needs no per-use setup.
     */
    public static final PairRecordEncoder INSTANCE = new PairRecordEncoder();

    @Override
    public final void encode(Object value, Object writer) {
        PairRecord pair = (PairRecord) value;
        ProtoWriter context = (ProtoWriter) writer;
        throw null;
    }

    static {
        // Runs once at class load, nesting tags 1 through 4 in order through Descriptors.withProperty
        // before Descriptors.build.
        Descriptors.build(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, Descriptors.tag(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)), 2)), 3)), 4)));
    }
}
