/*
 * Encoder singleton for SettingsData values with a ProtoWriter context; INSTANCE is created in the
 * static block before the Protobuf field descriptor is built.
 */
package app.core;

public final class SettingsEncoder implements Encoder {
    public static final SettingsEncoder INSTANCE;

    static {
        INSTANCE = new SettingsEncoder();
        Descriptors.build(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1)));
    }

    @Override
    public final void encode(final Object value, final Object writer) {
        final SettingsData settingsData = (SettingsData)value;
        final ProtoWriter protoWriter = (ProtoWriter)writer;
        throw null;
    }
}
