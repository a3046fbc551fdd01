package app.core;

public final class SingleRecordEncoder implements Encoder {
    /**
     * Holds no state, so one shared instance serves all callers.
     */
    public static final SingleRecordEncoder INSTANCE = new SingleRecordEncoder();

    @Override
    public final void encode(Object value, Object writer) {
        SingleRecord single = (SingleRecord) value;
        ProtoWriter context = (ProtoWriter) writer;
        throw null;
    }

    static {
        Class<FieldType> singleClass = FieldType.class;
        // Runs once at class load with the single value 1.
        Registry.finish(TypeFactory.annotate(singleClass, new ParamHolder(1)));
    }
}
