package app.core;

public final class WrapperSchema<T> implements ProtoSchema<T> {
    public final FullUnknownFields unknownFields;
    public final FullExtensions extensions;
    public final GeneratedMessageLite prototype;

    public WrapperSchema(FullUnknownFields unknownFields, FullExtensions extensions, GeneratedMessageLite prototype) {
        this.unknownFields = unknownFields;
        this.extensions = extensions;
        this.prototype = prototype;
    }
}
