/*
 * Checks protobuf adapters for zigzag ints, enums, UTF-8 strings and packed doubles. Each value is
 * encoded through two writers that must give the same bytes. encodedSizeWithTag must match the
 * real length. Decoding reads from a ProtoReader over the bytes that follow the key.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import okio.Buffer;
import org.junit.Test;

public class WireAdapterTest {
    enum Color implements WireEnum {
        RED(0), BLUE(2);

        final int value;

        Color(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        public static Color fromValue(int value) {
            // An unknown number gives null rather than a constant.
            return value == 2 ? BLUE : value == 0 ? RED : null;
        }
    }

    static byte[] forward(ProtoAdapter adapter, int tag, Object value) {
        Buffer sink = new Buffer();
        // ValueWriter writes front to back into an okio Buffer, so the buffer holds just the
        // encoded field.
        adapter.encodeWithTag(new ValueWriter(sink), tag, value);
        return sink.readByteArray();
    }

    static byte[] reverse(ProtoAdapter adapter, int tag, Object value) {
        BufferWriter writer = new BufferWriter();
        adapter.encodeWithTag(writer, tag, value);
        // BufferWriter fills data from its end backwards, so the encoded bytes run from position
        // to the end of the array.
        return Arrays.copyOfRange(writer.data, writer.position, writer.data.length);
    }

    static ProtoReader reader(byte[] bytes) {
        return new ProtoReader(new Buffer().write(bytes));
    }

    @Test
    public void zigZagIntsMapSmallMagnitudesToShortVarints() throws Exception {
        ZigZagIntAdapter adapter = new ZigZagIntAdapter(FieldEncoding.VARINT, null, null, Syntax.PROTO_2, 0, null, 0, null);
        // Zigzag maps -2 to 3, which fits one byte. 300 becomes 600, the varint 0xd8 0x04 after
        // key 0x10 for field 2, three bytes in all.
        assertArrayEquals(new byte[] {0x08, 0x03}, forward(adapter, 1, -2));
        assertArrayEquals(new byte[] {0x10, (byte) 0xd8, 0x04}, reverse(adapter, 2, 300));
        assertEquals(3, adapter.encodedSizeWithTag(2, 300));
        assertEquals(-2, adapter.decode(reader(new byte[] {0x03})));
        // These five bytes decode to the varint 0xffffffff. Zigzag of that odd value is 0x7fffffff
        // ^ -1 = 0x80000000, which is Integer.MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, adapter.decode(reader(new byte[] {-1, -1, -1, -1, 0x0f})));
    }

    @Test
    public void enumsDecodeThroughFromValue() throws Exception {
        EnumValueAdapter<Color> adapter = new EnumValueAdapter<>(Color.class);
        assertEquals(Color.RED, adapter.identity);
        assertEquals(Color.BLUE, adapter.decode(reader(new byte[] {0x02})));
        assertArrayEquals(new byte[] {0x18, 0x02}, reverse(adapter, 3, Color.BLUE));
        // Two adapters for the same enum class compare equal.
        assertEquals(new EnumValueAdapter<>(Color.class), adapter);
    }

    @Test
    public void stringsEncodeAsUtf8BothWays() throws Exception {
        StringAdapter adapter = new StringAdapter(FieldEncoding.LENGTH_DELIMITED, null, null, Syntax.PROTO_2, "", null, 0, null);
        // The text mixes one- to four-byte UTF-8 characters with a lone high and a lone low
        // surrogate. Neither surrogate can be encoded, so each decodes as '?'.
        String text = "abc\u00e9\u20ac\ud83d\ude00 x\ud800y\udc00";
        byte[] bytes = forward(adapter, 1, text);
        assertArrayEquals(bytes, reverse(adapter, 1, text));
        assertEquals(bytes.length, adapter.encodedSizeWithTag(1, text));
        // Dropping the one key byte leaves the length and the text for decode; the length is a
        // single byte here because the text encodes to under 128 bytes.
        assertEquals(text.replace('\ud800', '?').replace('\udc00', '?'), adapter.decode(reader(Arrays.copyOfRange(bytes, 1, bytes.length))));
    }

    @Test
    public void packedDoublesFormOneLengthDelimitedRecord() throws Exception {
        PackedDoubleAdapter adapter = new PackedDoubleAdapter(new DoubleAdapter());
        double[] values = {1.5, -2};
        byte[] bytes = forward(adapter, 4, values);
        // Key 0x22 is field 4, length-delimited. 16 is two 8-byte doubles, so the whole record is
        // 2 + 16 = 18 bytes.
        assertArrayEquals(new byte[] {0x22, 16}, Arrays.copyOf(bytes, 2));
        assertArrayEquals(bytes, reverse(adapter, 4, values));
        assertEquals(18, adapter.encodedSizeWithTag(4, values));
        // An empty array writes nothing, not even a key or a zero length.
        assertEquals(0, forward(adapter, 4, new double[0]).length);
        // Bytes 2 to 10 hold only the first double, so decode gives the one value 1.5.
        assertArrayEquals(new double[] {1.5}, adapter.decode(reader(Arrays.copyOfRange(bytes, 2, 10))), 0);
    }
}
