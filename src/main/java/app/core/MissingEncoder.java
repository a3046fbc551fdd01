package app.core;

public final class MissingEncoder implements Encoder {
    @Override
    public final void encode(Object obj, Object obj2) {
        ProtoWriter protoWriter = (ProtoWriter) obj2;
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
