/*
 * Contract for objects that expose a RecordMetadata through getMetadata.
 */
package app.core;

public interface MetadataHolder {
    RecordMetadata getMetadata();
}
