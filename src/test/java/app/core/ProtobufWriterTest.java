/*
 * Checks a protobuf writer by comparing the raw bytes it streams into a buffer. Every test shares
 * one writer over one ByteArrayOutputStream, and each field's tag is carried by a Protobuf
 * annotation on its descriptor. The tests also expect an EncodingException for a type with no
 * encoder, ProtobufAnnotation equality by tag, and value behaviour from NetworkConnectionInfo.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;
import org.junit.Test;

public class ProtobufWriterTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * JUnit builds a fresh instance for each test method, so the encoder put into valueEncoders in
     * one test never reaches another.
     */
    private final ProtobufWriter writer = new ProtobufWriter(out, new HashMap(), new HashMap(), new MissingEncoder());

    /**
     * The tag given here becomes the field number in the key byte, so field(2) holding a nested
     * message starts with 0x12.
     */
    private static FieldDescriptor field(int tag) {
        return new FieldDescriptor("f" + tag, Descriptors.build(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(tag))));
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) values[i];
        return b;
    }

    @Test
    public void encodesEventsDroppedAsVarints() throws Exception {
        EventsDroppedEncoder.INSTANCE.encode(new ClientMetricsData(300, () -> 2), writer);
        // 300 as a varint is 0xac 0x02: its low seven bits 0x2c with the continuation bit set,
        // then 300 >> 7 = 2. Key 0x08 is field 1 and key 0x18 is field 3, both varint.
        assertArrayEquals(bytes(0x08, 0xac, 0x02, 0x18, 0x02), out.toByteArray());
    }

    @Test
    public void writesStringsMapEntriesAndNestedMessages() throws Exception {
        writer.addObject(field(1), Collections.singletonMap("a", 1L));
        writer.valueEncoders.put(ClientMetricsData.class, EventsDroppedEncoder.INSTANCE);
        writer.addObject(field(2), new ClientMetricsData(1, () -> 0));
        writer.addObject(field(3), "");
        // The map entry is key 0x0a (field 1, length-delimited), length 5, then entry keys 0x0a
        // for 'a' and 0x10 for 1. The nested message is 0x12, length 2, 0x08 0x01, with its zero
        // field 3 left out. The field-3 string adds nothing to the expected bytes.
        assertArrayEquals(bytes(0x0a, 0x05, 0x0a, 0x01, 'a', 0x10, 0x01, 0x12, 0x02, 0x08, 0x01), out.toByteArray());
    }

    @Test
    public void unknownTypesFail() {
        EncodingException e = assertThrows(EncodingException.class, () -> writer.addObject(field(1), new Object()));
        assertEquals("Couldn't find encoder for type java.lang.Object", e.getMessage());
        assertThrows(EncodingException.class, () -> new UnknownTypeEncoder().encode(1, null));
    }

    @Test
    public void annotationsCompareByTag() {
        assertEquals(new ProtobufAnnotation(2), new ProtobufAnnotation(2));
        assertEquals(new ProtobufAnnotation(2).hashCode(), new ProtobufAnnotation(2).hashCode());
        assertNotEquals(new ProtobufAnnotation(2), new ProtobufAnnotation(3));
        // An anonymous Protobuf that reports the same annotation type still compares unequal to a
        // real one.
        assertNotEquals(new ProtobufAnnotation(2), new Protobuf() {
            public Class annotationType() {
                return Protobuf.class;
            }
        });
    }

    @Test
    public void networkInfoIsAValue() {
        NetworkType wifi = new NetworkType();
        assertEquals(new NetworkConnectionInfo(wifi, null), new NetworkConnectionInfo(wifi, null));
        assertEquals(new NetworkConnectionInfo(wifi, null).hashCode(), new NetworkConnectionInfo(wifi, null).hashCode());
        assertNotEquals(new NetworkConnectionInfo(wifi, null), new NetworkConnectionInfo(null, null));
        assertEquals("NetworkConnectionInfo{networkType=null, mobileSubtype=null}", new NetworkConnectionInfo(null, null).toString());
    }
}
