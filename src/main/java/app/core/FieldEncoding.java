package app.core;

/**
 * How a field's value is laid out after its tag; value is the wire type in the tag's low 3 bits.
 */
public enum FieldEncoding {
    VARINT(0), FIXED64(1), LENGTH_DELIMITED(2), FIXED32(5);

    public final int value;

    FieldEncoding(int value) {
        this.value = value;
    }
}
