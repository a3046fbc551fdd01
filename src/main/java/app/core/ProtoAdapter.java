/*
 * Base for Wire field codecs: subclasses give the size, encoding, decoding and redaction of one
 * value type, and the tag methods here wrap a value with its field key and, for length-delimited
 * encodings, a length prefix. There are two writer directions. ValueWriter takes the key first.
 * BufferWriter fills from the end, so the key is written last and lands in front. The
 * ProtoReader32 overload of decode falls back to the general one.
 */
package app.core;

import java.io.IOException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;

/**
 * Encodes and decodes one field type of a Wire message, front to back (ValueWriter) or back to
 * front (BufferWriter).
 */
public abstract class ProtoAdapter<E> {
    public final FieldEncoding fieldEncoding;
    public final KClass type;
    public final String typeUrl;
    public final Syntax syntax;
    public final Object identity;
    public final String sourceFile;

    /** mask and marker are Kotlin's default-argument form; every default is the null passed. */
    public ProtoAdapter(FieldEncoding fieldEncoding, KClass type, String typeUrl, Syntax syntax, Object identity, String sourceFile, int mask, DefaultConstructorMarker marker) {
        this.fieldEncoding = fieldEncoding;
        this.type = type;
        this.typeUrl = typeUrl;
        this.syntax = syntax;
        this.identity = identity;
        this.sourceFile = sourceFile;
    }

    /**
     * Gives the bytes a varint needs for value. OR-ing in 1 makes zero count as one bit. Values 0
     * and 127 give 1, 128 gives (38-24)/7 = 2, and any negative int gives 5.
     */
    public static int varint32Size(int value) {
        return (38 - Integer.numberOfLeadingZeros(value | 1)) / 7;
    }

    public abstract int encodedSize(E value);

    public abstract void encode(ValueWriter writer, E value);

    public abstract void encode(BufferWriter writer, E value);

    public abstract E decode(ProtoReader reader) throws IOException;

    public E decode(ProtoReader32 reader) throws IOException {
        return decode((ProtoReader) reader);
    }

    public abstract E redact(E value);

    public final Syntax getSyntax() {
        return this.syntax;
    }

    /**
     * The key's size depends only on tag<<3, because the wire-type bits fill its low three bits.
     * Tag 15 gives 120 (one byte) and tag 16 gives 128 (two bytes). A null value adds nothing,
     * which matches encodeWithTag.
     */
    public int encodedSizeWithTag(int tag, E value) {
        if (value == null) {
            return 0;
        }
        int size = encodedSize(value);
        if (this.fieldEncoding == FieldEncoding.LENGTH_DELIMITED) {
            size += varint32Size(size);
        }
        return size + varint32Size(tag << 3);
    }

    public void encodeWithTag(ValueWriter writer, int tag, E value) {
        if (value == null) {
            return;
        }
        writer.writeVarint32(tag << 3 | this.fieldEncoding.value);
        if (this.fieldEncoding == FieldEncoding.LENGTH_DELIMITED) {
            writer.writeVarint32(encodedSize(value));
        }
        encode(writer, value);
    }

    public void encodeWithTag(BufferWriter writer, int tag, E value) {
        if (value == null) {
            return;
        }
        // For the backward writer, the bytes already written are counted before encoding, so after
        // encode the difference is the value's length. That length is then written ahead of the
        // value, and the key ahead of the length.
        int written = writer.data.length - writer.position;
        encode(writer, value);
        if (this.fieldEncoding == FieldEncoding.LENGTH_DELIMITED) {
            writer.writeVarint32(writer.data.length - writer.position - written);
        }
        writer.writeVarint32(tag << 3 | this.fieldEncoding.value);
    }
}
