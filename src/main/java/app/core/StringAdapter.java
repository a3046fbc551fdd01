/*
 * Protobuf adapter for String values. Decoding returns the reader's readString result for either
 * reader type, encodedSize counts UTF-8 bytes with okio, and redact is not supported. Of the two
 * encoders, the ValueWriter one appends UTF-8 to the sink front to back. The BufferWriter one
 * fills a buffer from its end, so it walks the string backwards and writes each character's bytes
 * last byte first.
 */
package app.core;

import java.io.EOFException;
import java.net.ProtocolException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import okio.Utf8;

public final class StringAdapter extends ProtoAdapter {
    public StringAdapter(FieldEncoding fieldEncoding, KClass type, String typeUrl, Syntax syntax, Object identity, String sourceFile, int mask, DefaultConstructorMarker marker) {
        super(fieldEncoding, type, typeUrl, syntax, identity, sourceFile, mask, marker);
    }

    @Override
    public final Object decode(ProtoReader valueReader) throws EOFException, ProtocolException {
        // The Kotlin null checks here and in the other methods throw for a null reader, writer or
        // value before any work is done.
        Intrinsics.checkNotNullParameter(valueReader, "reader");
        return valueReader.readString();
    }

    @Override
    public final void encode(ValueWriter valueWriter, Object value) {
        String str = (String) value;
        Intrinsics.checkNotNullParameter(valueWriter, "writer");
        Intrinsics.checkNotNullParameter(str, "value");
        valueWriter.sink.writeUtf8(str);
    }

    @Override
    public final int encodedSize(Object value) {
        String str = (String) value;
        Intrinsics.checkNotNullParameter(str, "value");
        // Narrowed to int. The count is in bytes, so "é" gives 2 though its length is 1.
        return (int) Utf8.size(str);
    }

    @Override
    public final Object redact(Object value) {
        Intrinsics.checkNotNullParameter((String) value, "value");
        // Strings cannot be redacted by this adapter; any call that passes the null check throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object decode(ProtoReader32 streamReader) throws EOFException, ProtocolException {
        Intrinsics.checkNotNullParameter(streamReader, "reader");
        return streamReader.readString();
    }

    @Override
    public final void encode(BufferWriter bufferWriter, Object value) {
        String str = (String) value;
        Intrinsics.checkNotNullParameter(bufferWriter, "writer");
        Intrinsics.checkNotNullParameter(str, "value");
        // The buffer is filled from its end, so the string is encoded as UTF-8 from its last character backwards.
        int index = str.length() - 1;
        while (index >= 0) {
            int next = index - 1;
            char current = str.charAt(index);
            if (current < 0x80) {
                bufferWriter.ensureCapacity(1);
                int position = bufferWriter.position;
                byte[] data = bufferWriter.data;
                int target = position - 1;
                data[target] = (byte) current;
                // stop limits the run to the target free slots below the byte just written, so the
                // copy never goes past index 0 of data without another ensureCapacity. For
                // example, "abc" with position 10 writes 'c' at 9, then 'b' at 8 and 'a' at 7,
                // leaving position 7.
                int stop = Math.max(-1, next - target);
                index = next;
                // Copy a following run of ASCII characters in one go, as far as the buffer allows.
                while (index > stop) {
                    char ascii = str.charAt(index);
                    if (ascii >= 0x80) {
                        break;
                    }
                    index--;
                    target--;
                    data[target] = (byte) ascii;
                }
                bufferWriter.position = target;
                // index already points at the first unhandled character, so this branch skips the
                // shared index = next at the bottom.
                continue;
            }
            // Two bytes cover U+0080..U+07FF, trailing byte first. 'é' (0xE9) gives 0xA9 at
            // position-1 and 0xC3 at position-2.
            if (current < 0x800) {
                bufferWriter.ensureCapacity(2);
                byte[] data = bufferWriter.data;
                int position = bufferWriter.position;
                data[bufferWriter.position = position - 1] = (byte) (0x80 | current & 0x3f);
                data[bufferWriter.position = position - 2] = (byte) (current >> 6 | 0xc0);
            } else if (current >= 0xd800 && current <= 0xdfff) {
                int high;
                // At the start of the string there is no preceding char, so high gets a value that
                // fails the pair test below.
                if (next >= 0) {
                    high = str.charAt(next);
                } else {
                    high = Integer.MAX_VALUE;
                }
                // Only a low surrogate preceded by a high surrogate forms a pair. A high surrogate
                // reached as current has already lost its partner and falls through.
                if (0xd800 <= high && high <= 0xdbff && 0xdc00 <= current && current < 0xe000) {
                    // Both chars of the pair are consumed here, which is why this branch continues
                    // instead of reaching index = next.
                    index -= 2;
                    // For example, U+1F600 is the pair 0xD83D, 0xDE00: (0x3D << 10 | 0x200) +
                    // 0x10000 = 0x1F600, written as F0 9F 98 80.
                    int codePoint = ((high & 0x3ff) << 10 | current & 0x3ff) + 0x10000;
                    bufferWriter.ensureCapacity(4);
                    byte[] data = bufferWriter.data;
                    int position = bufferWriter.position;
                    data[bufferWriter.position = position - 1] = (byte) (codePoint & 0x3f | 0x80);
                    data[bufferWriter.position = position - 2] = (byte) (codePoint >> 6 & 0x3f | 0x80);
                    data[bufferWriter.position = position - 3] = (byte) (0x80 | 0x3f & codePoint >> 12);
                    data[bufferWriter.position = position - 4] = (byte) (codePoint >> 18 | 0xf0);
                    continue;
                }
                // Unpaired surrogate: write '?'
                bufferWriter.ensureCapacity(1);
                bufferWriter.data[--bufferWriter.position] = 63;
            } else {
                // Three bytes cover the rest of the BMP; '€' (U+20AC) becomes E2 82 AC.
                bufferWriter.ensureCapacity(3);
                byte[] data = bufferWriter.data;
                int position = bufferWriter.position;
                data[bufferWriter.position = position - 1] = (byte) (current & 0x3f | 0x80);
                data[bufferWriter.position = position - 2] = (byte) (0x80 | 0x3f & current >> 6);
                data[bufferWriter.position = position - 3] = (byte) (current >> 12 | 0xe0);
            }
            index = next;
        }
    }
}
