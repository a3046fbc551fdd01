/*
 * Rejects every value by throwing an EncodingException that names its canonical class.
 */
package app.core;

public final class UnknownTypeEncoder implements Encoder {
    @Override
    public final void encode(Object value, Object context) {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
