package app.core;

public final class PairEntryEncoder implements Encoder {
    public static final PairEntryEncoder INSTANCE = new PairEntryEncoder();

    @Override
    public final void encode(Object value, Object writer) {
        PairEntry pair = (PairEntry) value;
        ProtoWriter context = (ProtoWriter) writer;
        throw null;
    }

    static {
        Class<FieldType> pairClass = FieldType.class;
        Registry.finish(TypeFactory.annotate(pairClass, ArgFactory.nextParam(TypeFactory.annotate(pairClass, ArgFactory.nextParam(TypeFactory.annotate(pairClass, new ParamHolder(1)), 2)), 3)));
    }
}
