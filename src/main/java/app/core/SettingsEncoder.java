package app.core;

public final class SettingsEncoder implements Encoder {
    public static final SettingsEncoder INSTANCE;

    static {
        INSTANCE = new SettingsEncoder();
        final Class<Payload> clazz = Payload.class;
        final ProtobufAnnotation protobufAnnotation = new ProtobufAnnotation(1);
        Registry.build(TypeFactory.entry(clazz, protobufAnnotation));
    }

    @Override
    public final void encode(final Object o, final Object o2) {
        final SettingsData settingsData = (SettingsData)o;
        final ProtoWriter protoWriter = (ProtoWriter)o2;
        throw null;
    }
}
