/*
 * Writes each WireEnum constant as a varint of its getValue number. Reading takes a varint and
 * hands it to the subclass's fromValue to get the constant back.
 */
package app.core;

import java.io.IOException;
import kotlin.reflect.KClass;

/**
 * A WireEnum field, written as its value; fromValue maps a read value back to the constant.
 */
public abstract class EnumAdapter<E extends WireEnum> extends ProtoAdapter<E> {
    public EnumAdapter(KClass type, Syntax syntax, E identity) {
        super(FieldEncoding.VARINT, type, null, syntax, identity, null, 0, null);
    }

    protected abstract E fromValue(int value);

    @Override
    public int encodedSize(E value) {
        // The size follows the varint length of the number. For example, 0 to 127 takes 1 byte and
        // 128 to 16383 takes 2 bytes.
        return varint32Size(value.getValue());
    }

    @Override
    public void encode(ValueWriter writer, E value) {
        writer.writeVarint32(value.getValue());
    }

    @Override
    public void encode(BufferWriter writer, E value) {
        writer.writeVarint32(value.getValue());
    }

    @Override
    public E decode(ProtoReader reader) throws IOException {
        // Whatever fromValue returns for a number it does not know is passed on unchanged.
        return fromValue(reader.readVarint32());
    }

    @Override
    public E redact(E value) {
        throw new UnsupportedOperationException();
    }
}
