/*
 * Protobuf adapter for zigzag-encoded 32-bit ints. encode maps a signed n to (n << 1) ^ (n >> 31),
 * so small magnitudes of either sign stay small, and writes the result as a varint; decode
 * reverses the mapping. The two decode and two encode overloads serve different reader and writer
 * types with the same arithmetic. encodedSize counts varint bytes, and redact is unsupported.
 */
package app.core;

import java.io.IOException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;

public final class ZigZagIntAdapter extends ProtoAdapter {
    public ZigZagIntAdapter(FieldEncoding fieldEncoding, KClass type, String typeUrl, Syntax syntax, Object identity, String sourceFile, int mask, DefaultConstructorMarker marker) {
        super(fieldEncoding, type, typeUrl, syntax, identity, sourceFile, mask, marker);
    }

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        int encoded = reader.readVarint32();
        // The low bit selects the sign: 4 decodes to 2, and 3 decodes to -(1) ^ 1 = -2.
        return Integer.valueOf((-(encoded & 1)) ^ (encoded >>> 1));
    }

    @Override
    public final void encode(ValueWriter writer, Object value) {
        int number = ((Number) value).intValue();
        // -1 encodes as 1, 1 as 2 and -2 as 3.
        writer.writeVarint32((number >> 31) ^ (number << 1));
    }

    @Override
    public final int encodedSize(Object value) {
        int number = ((Number) value).intValue();
        int encoded = (number >> 31) ^ (number << 1);
        // A varint carries 7 bits per byte, so values below 2^7, 2^14, 2^21 and 2^28 need 1 to 4
        // bytes; for example, 300 encodes to 600, which needs 2 bytes, and Integer.MIN_VALUE
        // encodes to all ones, which needs 5.
        if ((encoded & (-128)) == 0) {
            return 1;
        }
        if ((encoded & (-16384)) == 0) {
            return 2;
        }
        if (((-2097152) & encoded) == 0) {
            return 3;
        }
        return (encoded & (-268435456)) == 0 ? 4 : 5;
    }

    @Override
    public final Object redact(Object value) {
        ((Number) value).intValue();
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object decode(ProtoReader32 reader) throws IOException {
        int encoded = reader.readVarint32();
        return Integer.valueOf((-(encoded & 1)) ^ (encoded >>> 1));
    }

    @Override
    public final void encode(BufferWriter writer, Object value) {
        int number = ((Number) value).intValue();
        writer.writeVarint32((number >> 31) ^ (number << 1));
    }
}
