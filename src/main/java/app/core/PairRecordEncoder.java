package app.core;

public final class PairRecordEncoder implements Encoder {
    /**
     * Holds no state, so one shared instance serves all callers.
     */
    public static final PairRecordEncoder INSTANCE = new PairRecordEncoder();

    @Override
    public final void encode(Object value, Object writer) {
        PairRecord pair = (PairRecord) value;
        ProtoWriter context = (ProtoWriter) writer;
        throw null;
    }

    static {
        // Runs once at class load, chaining 1 through 4 in order through PropertyFactory before
        // Registry.finish.
        Class<Protobuf> pairClass = Protobuf.class;
        Descriptors.build(Descriptors.withProperty(pairClass, Descriptors.tag(Descriptors.withProperty(pairClass, Descriptors.tag(Descriptors.withProperty(pairClass, Descriptors.tag(Descriptors.withProperty(pairClass, new ProtobufAnnotation(1)), 2)), 3)), 4)));
    }
}
