package app.core;

public final class NestedEntryEncoder implements Encoder {
    public static final NestedEntryEncoder INSTANCE = new NestedEntryEncoder();

    @Override
    public final void encode(Object value, Object writer) {
        NestedEntry nested = (NestedEntry) value;
        ProtoWriter context = (ProtoWriter) writer;
        throw null;
    }

    static {
        Class<TagType> nestedClass = TagType.class;
        Registry.finish(Registry.annotate(nestedClass, ArgFactory.nextTag(Registry.annotate(nestedClass, ArgFactory.nextTag(Registry.annotate(nestedClass, new TagHolder(1)), 2)), 3)));
    }
}
