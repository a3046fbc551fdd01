/*
 * Writes field values keyed by descriptor; each add method returns a ProtoWriter, which lets calls
 * be chained.
 */
package app.core;

import java.io.IOException;

public interface ProtoWriter {
    ProtoWriter addLong(FieldDescriptor field, long value) throws IOException;

    ProtoWriter addInt(FieldDescriptor field, int value) throws IOException;

    ProtoWriter addObject(FieldDescriptor field, Object value) throws IOException;
}
