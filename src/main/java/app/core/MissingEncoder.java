/*
 * Fallback encoder that rejects every value with an EncodingException naming the value's canonical
 * class.
 */
package app.core;

public final class MissingEncoder implements Encoder {
    @Override
    public final void encode(Object value, Object writer) {
        ProtoWriter protoWriter = (ProtoWriter) writer;
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
