/*
 * Stores a double as the 64 bits of its IEEE 754 pattern in a fixed64 field and reads it back the
 * same way. Infinities and negative zero survive the round trip exactly.
 */
package app.core;

import java.io.IOException;
import kotlin.jvm.JvmClassMappingKt;

public final class DoubleAdapter extends ProtoAdapter<Double> {
    public DoubleAdapter() {
        super(FieldEncoding.FIXED64, JvmClassMappingKt.getKotlinClass(Double.class), null, Syntax.PROTO_2, 0.0, null, 0, null);
    }

    @Override
    public int encodedSize(Double value) {
        // Always 8, whatever the value, because fixed64 has no variable length.
        return 8;
    }

    @Override
    public void encode(ValueWriter writer, Double value) {
        writer.writeFixed64(Double.doubleToLongBits(value));
    }

    @Override
    public void encode(BufferWriter writer, Double value) {
        writer.writeFixed64(Double.doubleToLongBits(value));
    }

    @Override
    public Double decode(ProtoReader reader) throws IOException {
        return Double.longBitsToDouble(reader.readFixed64());
    }

    @Override
    public Double redact(Double value) {
        // Redaction is not supported for this type and always throws.
        throw new UnsupportedOperationException();
    }
}
