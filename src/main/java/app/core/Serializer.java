/*
 * Converts items to bytes and back; SaveItemTask uses serialize.
 */
package app.core;

public interface Serializer {
    byte[] serialize(Object item);

    Object deserialize(byte[] data);
}
