package app.core;

public final class SettingsEncoder implements Encoder {
    public static final SettingsEncoder INSTANCE;

    static {
        INSTANCE = new SettingsEncoder();
        final Class<Protobuf> clazz = Protobuf.class;
        final ProtobufAnnotation protobufAnnotation = new ProtobufAnnotation(1);
        Descriptors.build(Descriptors.withProperty(clazz, protobufAnnotation));
    }

    @Override
    public final void encode(final Object o, final Object o2) {
        final SettingsData settingsData = (SettingsData)o;
        final ProtoWriter protoWriter = (ProtoWriter)o2;
        throw null;
    }
}
