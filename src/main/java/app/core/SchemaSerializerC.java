package app.core;

public final class SchemaSerializerC implements Encoder {
    public static final SchemaSerializerC INSTANCE = new SchemaSerializerC();

    static {
        // The same nesting with FieldTagType properties: tags 1, 2 and 3, with tag 1 innermost.
        // The built value is not kept.
        Registry.build(TypeFactory.withFieldProperty(FieldTagType.class,
                TagSetter.taggedField(TypeFactory.withFieldProperty(FieldTagType.class,
                        TagSetter.taggedField(TypeFactory.withFieldProperty(FieldTagType.class,
                                new ParamHolder(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object proto) {
        TripleRecord msg = (TripleRecord) obj;
        ProtoWriter writer = (ProtoWriter) proto;
        throw null;
    }
}
