/*
 * Encodes and decodes a repeated double field in packed protobuf form, writing each element as an
 * 8-byte fixed64 through the wrapped `DoubleAdapter`. Null or empty arrays produce no tagged
 * output and no size. Each decode reads a single value and returns it as a one-element array, so
 * elements arrive one per call.
 */
package app.core;

import java.io.IOException;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;

public final class PackedDoubleAdapter
    extends ProtoAdapter<double[]> {

    public final DoubleAdapter doubleAdapter;

    public PackedDoubleAdapter(DoubleAdapter doubleAdapter)
    {
        // Declares length-delimited wire encoding, takes the syntax from the element adapter, and
        // uses an empty array as the identity value.
        super(FieldEncoding.LENGTH_DELIMITED, JvmClassMappingKt.getKotlinClass(double[].class), null, doubleAdapter.getSyntax(), new double[0], null, 32, null);
        this.doubleAdapter = doubleAdapter;
    }

    @Override
    public void encode(ValueWriter writer, double[] value)
    {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Intrinsics.checkNotNullParameter(value, "value");
        for(double d : value)
        {
            doubleAdapter.encode(writer, d);
        }
    }

    @Override
    public void encodeWithTag(ValueWriter writer, int tag, double[] value)
    {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Skips null or empty arrays entirely so no tag or length prefix is written for them.
        if(value != null && value.length != 0)
            super.encodeWithTag(writer, tag, value);
    }

    @Override
    public void encodeWithTag(BufferWriter writer, int tag, double[] value)
    {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if(value != null && value.length != 0)
            super.encodeWithTag(writer, tag, value);
    }

    @Override
    public int encodedSize(double[] value)
    {
        Intrinsics.checkNotNullParameter(value, "value");
        int size = 0;
        for(double d : value)
        {
            doubleAdapter.encodedSize(d);
            // every packed double takes a fixed 8 bytes
            size += 8;
        }
        // Five values give 5 × 8 = 40 bytes, which excludes the tag and length prefix.
        return size;
    }

    @Override
    public int encodedSizeWithTag(int tag, double[] value)
    {
        // Keeps the size in step with `encodeWithTag`, which writes nothing for null or empty
        // input.
        if(value == null || value.length == 0)
            return 0;
        return super.encodedSizeWithTag(tag, value);
    }

    @Override
    public double[] decode(ProtoReader reader)
        throws IOException
    {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // Reads exactly one 64-bit fixed value and reinterprets its bits as a double.
        return new double[]{Double.longBitsToDouble(reader.readFixed64())};
    }

    @Override
    public double[] decode(ProtoReader32 reader)
        throws IOException
    {
        Intrinsics.checkNotNullParameter(reader, "reader");
        return new double[]{Double.longBitsToDouble(reader.readFixed64())};
    }

    @Override
    public void encode(BufferWriter writer, double[] value)
    {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Intrinsics.checkNotNullParameter(value, "value");
        // this writer is filled back to front, so the values go in reverse order
        for(int i = value.length - 1; -1 < i; i--)
        {
            writer.writeFixed64(Double.doubleToLongBits(value[i]));
        }
    }

    @Override
    public double[] redact(double[] value)
    {
        Intrinsics.checkNotNullParameter(value, "value");
        // Redaction drops every element, leaving the empty identity value.
        return new double[0];
    }
}
