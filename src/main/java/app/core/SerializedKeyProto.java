package app.core;

/** A key in its serialized form: how its output is prefixed and the key id that goes there. */
public final class SerializedKeyProto {
    public final OutputPrefixType outputPrefixType;
    public final Integer idRequirement;

    public SerializedKeyProto(OutputPrefixType outputPrefixType, Integer idRequirement) {
        this.outputPrefixType = outputPrefixType;
        this.idRequirement = idRequirement;
    }
}
