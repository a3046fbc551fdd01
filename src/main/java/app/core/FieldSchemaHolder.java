package app.core;

/**
 * Map entry schema: string keys, 64-bit integer values.
 */
public final class FieldSchemaHolder {
    public static final MapEntryMetadata ENTRY_METADATA;

    static {
        WireFieldType keyType = WireFieldType.STRING;
        WireFieldType valueType = WireFieldType.INT64;
        ENTRY_METADATA = new MapEntryMetadata(keyType, valueType);
    }
}
