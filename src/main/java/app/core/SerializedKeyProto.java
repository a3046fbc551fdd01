package app.core;

/** A key in its serialized form: type URL, proto bytes, how its output is prefixed and the key id that goes there. */
public final class SerializedKeyProto {
    public final String typeUrl;
    public final ByteBlob value;
    public final OutputPrefixType outputPrefixType;
    public final Integer idRequirement;

    public SerializedKeyProto(String typeUrl, ByteBlob value, OutputPrefixType outputPrefixType, Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.outputPrefixType = outputPrefixType;
        this.idRequirement = idRequirement;
    }

    /** keyMaterialType (2 symmetric, 4 asymmetric public) is not read by anything here. */
    public static SerializedKeyProto create(String typeUrl, ByteBlob value, int keyMaterialType, OutputPrefixType outputPrefixType, Integer idRequirement) {
        return new SerializedKeyProto(typeUrl, value, outputPrefixType, idRequirement);
    }
}
