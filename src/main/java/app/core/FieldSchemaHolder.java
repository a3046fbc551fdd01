/*
 * Holds one shared map-entry metadata with string keys and 64-bit integer values.
 */
package app.core;

public final class FieldSchemaHolder {
    public static final MapEntryMetadata ENTRY_METADATA;

    static {
        ENTRY_METADATA = new MapEntryMetadata(WireFieldType.STRING, WireFieldType.INT64);
    }
}
