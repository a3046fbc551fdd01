package app.core;

import java.io.IOException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;

public final class ZigZagIntAdapter extends ProtoAdapter {
    public ZigZagIntAdapter(FieldEncoding messageInfo, KClass fieldOptions, String str, Syntax fieldType, Object obj, String str2, int i, DefaultConstructorMarker marker) {
        super(messageInfo, fieldOptions, str, fieldType, obj, str2, i, marker);
    }

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        int i = reader.readVarint32();
        // ZigZag decoding: 0→0, 1→-1, 2→1, 3→-2.
        return Integer.valueOf((-(i & 1)) ^ (i >>> 1));
    }

    @Override
    public final void encode(ValueWriter writer, Object obj) {
        int iIntValue = ((Number) obj).intValue();
        // ZigZag encoding keeps small magnitudes small: -1→1, 1→2, -2→3.
        writer.writeVarint32((iIntValue >> 31) ^ (iIntValue << 1));
    }

    @Override
    public final int encodedSize(Object obj) {
        int iIntValue = ((Number) obj).intValue();
        int i = (iIntValue >> 31) ^ (iIntValue << 1);
        // Each varint byte holds 7 bits: under 128 takes 1 byte, under 16384 takes 2, and up to 5
        // for full ints. For example, 300 takes 2 bytes.
        if ((i & (-128)) == 0) {
            return 1;
        }
        if ((i & (-16384)) == 0) {
            return 2;
        }
        if (((-2097152) & i) == 0) {
            return 3;
        }
        return (i & (-268435456)) == 0 ? 4 : 5;
    }

    @Override
    public final Object redact(Object obj) {
        ((Number) obj).intValue();
        // Redaction is not supported for this field and always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object decode(ProtoReader32 reader) throws IOException {
        int i = reader.readVarint32();
        return Integer.valueOf((-(i & 1)) ^ (i >>> 1));
    }

    @Override
    public final void encode(BufferWriter writer, Object obj) {
        int iIntValue = ((Number) obj).intValue();
        writer.writeVarint32((iIntValue >> 31) ^ (iIntValue << 1));
    }
}
