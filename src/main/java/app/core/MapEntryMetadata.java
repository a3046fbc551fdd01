/*
 * Holds the wire field types of a map entry's key and value, fixed at construction.
 */
package app.core;

public final class MapEntryMetadata {
    public final WireFieldType keyType;
    public final WireFieldType valueType;

    public MapEntryMetadata(WireFieldType keyType, WireFieldType valueType) {
        this.keyType = keyType;
        this.valueType = valueType;
    }
}
