/*
 * Writes values in protobuf wire format to out, taking each field number from the Protobuf
 * annotation on its FieldDescriptor. writeValue chooses the encoding from the value's runtime
 * type. Nested messages go through writeLengthDelimited, which runs the encoder once against a
 * byte counter to learn the length and again against the real stream. Types without a built-in
 * encoding are looked up by exact class in valueEncoders, then objectEncoders, before falling back
 * to Numbered, Enum or fallbackEncoder. out and the single nestedWriter change during writes, so
 * one instance must not serve overlapping calls.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ProtobufWriter implements ProtoWriter {
    /**
     * Encoder applied to each Map.Entry that writeValue meets inside a Map.
     */
    public static final MapEntryEncoder emptyValue;
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Descriptors named key and value, carrying field numbers 1 and 2.
     */
    public static final FieldDescriptor keyTag;
    public static final FieldDescriptor valueTag;
    public final Encoder fallbackEncoder;
    public final HashMap objectEncoders;
    /**
     * Not final: writeLengthDelimited swaps it for a counting stream while measuring and restores
     * it afterwards.
     */
    public OutputStream out;
    /**
     * One shared context is reused for every objectEncoders call. writeValue resets written, field
     * and skipDefault on it before each use.
     */
    public final NestedContext nestedWriter = new NestedContext(this);
    public final HashMap valueEncoders;

    static {
        keyTag = new FieldDescriptor("key", Descriptors.build(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(1))));
        valueTag = new FieldDescriptor("value", Descriptors.build(Descriptors.withProperty(Protobuf.class, new ProtobufAnnotation(2))));
        emptyValue = MapEntryEncoder.INSTANCE;
    }

    public ProtobufWriter(final ByteArrayOutputStream out, final HashMap valueEncoders, final HashMap objectEncoders, final Encoder fallbackEncoder) {
        this.out = out;
        this.valueEncoders = valueEncoders;
        this.objectEncoders = objectEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * Throws EncodingException when the descriptor has no Protobuf annotation, so every written
     * field needs one.
     */
    public static int fieldNumber(final FieldDescriptor fieldDescriptor) {
        final Protobuf annotation = fieldDescriptor.getProperty(Protobuf.class);
        if (annotation == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        return ((ProtobufAnnotation) annotation).tag;
    }

    public final void writeInt32Field(final FieldDescriptor fieldDescriptor, final int value, final boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        final Protobuf annotation = fieldDescriptor.getProperty(Protobuf.class);
        if (annotation == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        // Uses wire type 0, a varint. The key is the tag shifted left by three with low bits 0, so
        // tag 2 gives key 16.
        this.writeVarint32(((ProtobufAnnotation) annotation).tag << 3);
        this.writeVarint32(value);
    }

    public final void writeLengthDelimited(final Encoder encoder, final FieldDescriptor fieldDescriptor, final Object value, final boolean skipDefault) throws IOException {
        // Encode once into a counting stream to learn the length, then encode for real.
        long size;
        // Because the encoder runs twice, it must write the same bytes both times, and any side
        // effect it has happens twice.
        try (CountingOutputStream countingOutputStream = new CountingOutputStream(0)) {
            countingOutputStream.count = 0L;
            final OutputStream savedOut = this.out;
            this.out = countingOutputStream;
            try {
                encoder.encode(value, this);
            } finally {
                // Restoring out in finally keeps it pointing at the real stream even when the
                // measuring pass throws.
                this.out = savedOut;
            }
            size = countingOutputStream.count;
        }
        // With skipDefault, a nested message that encodes to zero bytes is left out entirely, tag
        // included.
        if (skipDefault && size == 0L) {
            return;
        }
        // Writes the key with wire type 2 (length-delimited), then the measured byte count as a
        // varint, then the payload from the second pass.
        this.writeVarint32(fieldNumber(fieldDescriptor) << 3 | 2);
        this.writeVarint64(size);
        encoder.encode(value, this);
    }

    public final void writeValue(final FieldDescriptor fieldDescriptor, final Object value, final boolean skipDefault) throws IOException {
        if (value == null) {
            return;
        }
        if (value instanceof CharSequence) {
            final CharSequence charSequence = (CharSequence) value;
            // The empty check counts chars, but the written length is the UTF-8 byte count. For
            // example, tag 3 with "hi" gives bytes 0x1A, 0x02, 'h', 'i'.
            if (skipDefault && charSequence.length() == 0) {
                return;
            }
            this.writeVarint32(fieldNumber(fieldDescriptor) << 3 | 2);
            final byte[] bytes = charSequence.toString().getBytes(ProtobufWriter.UTF_8);
            this.writeVarint32(bytes.length);
            this.out.write(bytes);
            return;
        }
        else {
            if (value instanceof Collection) {
                for (Object item : (Collection) value) {
                    // Each element is written as its own occurrence of the same field with
                    // skipDefault off. A list [0, 0] therefore still writes two entries, and an
                    // empty collection writes nothing.
                    this.writeValue(fieldDescriptor, item, false);
                }
                return;
            }
            if (value instanceof Map) {
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                    // Every entry becomes a length-delimited message under this field, even when
                    // it encodes to nothing.
                    this.writeLengthDelimited(ProtobufWriter.emptyValue, fieldDescriptor, entry, false);
                }
                return;
            }
            // Double and Float are checked before Number because both are Numbers and would
            // otherwise be written as varints.
            if (value instanceof Double) {
                final double doubleValue = (Double) value;
                if (skipDefault && doubleValue == 0.0) {
                    return;
                }
                // Uses wire type 1: eight little-endian bytes of the IEEE double.
                this.writeVarint32(fieldNumber(fieldDescriptor) << 3 | 1);
                this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
                return;
            }
            else if (value instanceof Float) {
                final float floatValue = (Float) value;
                if (skipDefault && floatValue == 0.0F) {
                    return;
                }
                // Uses wire type 5: four little-endian bytes of the float.
                this.writeVarint32(fieldNumber(fieldDescriptor) << 3 | 0x5);
                this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
                return;
            }
            else if (value instanceof Number) {
                // Any other Number, such as Integer, Long or Short, is widened to long, so a
                // negative value takes ten varint bytes.
                final long longValue = ((Number) value).longValue();
                if (skipDefault && longValue == 0L) {
                    return;
                }
                final Protobuf annotation = fieldDescriptor.getProperty(Protobuf.class);
                if (annotation == null) {
                    throw new EncodingException("Field has no @Protobuf config");
                }
                this.writeVarint32(((ProtobufAnnotation) annotation).tag << 3);
                this.writeVarint64(longValue);
                return;
            }
            else if (value instanceof Boolean) {
                // true becomes 1 and false becomes 0, so with skipDefault a false value is
                // omitted.
                this.writeInt32Field(fieldDescriptor, ((Boolean) value).booleanValue() ? 1 : 0, skipDefault);
                return;
            }
            else {
                if (value instanceof byte[]) {
                    final byte[] bytes = (byte[]) value;
                    if (skipDefault && bytes.length == 0) {
                        return;
                    }
                    this.writeVarint32(fieldNumber(fieldDescriptor) << 3 | 0x2);
                    this.writeVarint32(bytes.length);
                    this.out.write(bytes);
                    return;
                }
                // Lookup uses the exact runtime class, so a subclass of a registered type does not
                // match its parent's entry.
                final Encoder encoder = (Encoder) this.valueEncoders.get(value.getClass());
                if (encoder != null) {
                    this.writeLengthDelimited(encoder, fieldDescriptor, value, skipDefault);
                    return;
                }
                final Encoder objectEncoder = (Encoder) this.objectEncoders.get(value.getClass());
                if (objectEncoder != null) {
                    // The object encoder writes through nestedWriter, which carries the target
                    // field and skipDefault.
                    final NestedContext nested = this.nestedWriter;
                    nested.written = false;
                    nested.field = fieldDescriptor;
                    nested.skipDefault = skipDefault;
                    objectEncoder.encode(value, nested);
                }
                else if (value instanceof Numbered) {
                    // Numbered and Enum values always skip zero, whatever skipDefault the caller
                    // passed. An enum's first constant, with ordinal 0, is therefore never
                    // written.
                    this.writeInt32Field(fieldDescriptor, ((Numbered) value).getNumber(), true);
                }
                else if (value instanceof Enum) {
                    this.writeInt32Field(fieldDescriptor, ((Enum) value).ordinal(), true);
                }
                else {
                    // Anything still unmatched is written as a nested message by fallbackEncoder.
                    this.writeLengthDelimited(this.fallbackEncoder, fieldDescriptor, value, skipDefault);
                }
                return;
            }
        }
    }

    public final void writeVarint32(int value) throws IOException {
        // Emits seven bits per byte, low bits first, with the high bit set while more bytes
        // follow. For example, 300 gives 0xAC then 0x02: 300 & 0x7F = 44, plus 0x80, and 300 >>> 7
        // = 2. The unsigned shift lets the loop end for negative inputs too.
        while ((value & 0xFFFFFF80) != 0) {
            this.out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        this.out.write(value & 0x7F);
    }

    public final void writeVarint64(long value) throws IOException {
        // Works the same way as writeVarint32 on 64 bits, so a negative long always takes ten
        // bytes.
        while ((0xFFFFFFFFFFFFFF80L & value) != 0x0L) {
            this.out.write((int) (value & 0x7FL) | 0x80);
            value >>>= 7;
        }
        this.out.write((int) value & 0x7F);
    }

    @Override
    public final ProtoWriter addLong(final FieldDescriptor fieldDescriptor, final long value) throws IOException {
        // Zero is skipped, matching addInt and addObject, which both pass skipDefault true.
        if (value != 0L) {
            final Protobuf annotation = fieldDescriptor.getProperty(Protobuf.class);
            if (annotation == null) {
                throw new EncodingException("Field has no @Protobuf config");
            }
            this.writeVarint32(((ProtobufAnnotation) annotation).tag << 3);
            this.writeVarint64(value);
        }
        return this;
    }

    @Override
    public final ProtoWriter addInt(final FieldDescriptor fieldDescriptor, final int value) throws IOException {
        this.writeInt32Field(fieldDescriptor, value, true);
        return this;
    }

    @Override
    public final ProtoWriter addObject(final FieldDescriptor fieldDescriptor, final Object value) throws IOException {
        // With skipDefault true, zero numbers, false, empty strings, empty byte arrays and empty
        // nested messages are omitted.
        this.writeValue(fieldDescriptor, value, true);
        return this;
    }
}
