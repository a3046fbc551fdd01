package app.core;

public final class SchemaRegistrar implements Encoder {
    public static final SchemaRegistrar INSTANCE = new SchemaRegistrar();

    /**
     * Always throws NullPointerException, whatever value and context are passed.
     */
    @Override
    public final void encode(Object value, Object contextValue) {
        EncodedRecord record = (EncodedRecord) value;
        EncoderContext context = (EncoderContext) contextValue;
        throw null;
    }

    static {
        // Registration happens once, when the class is first loaded.
        Class<FieldNumber> fieldNumberClass = FieldNumber.class;
        Registry.register(PropertyMaps.of(FieldNumber.class, FieldDescriptors.create(PropertyMaps.of(fieldNumberClass, new FieldNumberValue(1)), 2)));
    }
}
