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
            return value == 2 ? BLUE : value == 0 ? RED : null;
        }
    }

    static byte[] forward(ProtoAdapter adapter, int tag, Object value) {
        Buffer sink = new Buffer();
        adapter.encodeWithTag(new ValueWriter(sink), tag, value);
        return sink.readByteArray();
    }

    static byte[] reverse(ProtoAdapter adapter, int tag, Object value) {
        BufferWriter writer = new BufferWriter();
        adapter.encodeWithTag(writer, tag, value);
        return Arrays.copyOfRange(writer.data, writer.position, writer.data.length);
    }

    static ProtoReader reader(int... bytes) {
        Buffer source = new Buffer();
        for (int b : bytes) source.writeByte(b);
        return new ProtoReader(source);
    }

    @Test
    public void zigZagIntsMapSmallMagnitudesToShortVarints() throws Exception {
        ZigZagIntAdapter adapter = new ZigZagIntAdapter(FieldEncoding.VARINT, null, null, Syntax.PROTO_2, 0, null, 0, null);
        assertArrayEquals(new byte[] {0x08, 0x03}, forward(adapter, 1, -2));
        assertArrayEquals(new byte[] {0x10, (byte) 0xd8, 0x04}, reverse(adapter, 2, 300));
        assertEquals(3, adapter.encodedSizeWithTag(2, 300));
        assertEquals(-2, adapter.decode(reader(0x03)));
        assertEquals(Integer.MIN_VALUE, adapter.decode(reader(0xff, 0xff, 0xff, 0xff, 0x0f)));
    }

    @Test
    public void enumsDecodeThroughFromValue() throws Exception {
        EnumValueAdapter<Color> adapter = new EnumValueAdapter<>(Color.class);
        assertEquals(Color.RED, adapter.identity);
        assertEquals(Color.BLUE, adapter.decode(reader(0x02)));
        assertArrayEquals(new byte[] {0x18, 0x02}, reverse(adapter, 3, Color.BLUE));
        assertEquals(new EnumValueAdapter<>(Color.class), adapter);
    }
}
