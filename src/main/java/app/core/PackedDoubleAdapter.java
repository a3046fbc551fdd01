package app.core;

import java.io.IOException;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Treats a repeated double field as one packed, length-delimited record of fixed 64-bit values.
 */
public final class PackedDoubleAdapter
    extends ProtoAdapter<double[]> {

    public final DoubleAdapter doubleAdapter;

    public PackedDoubleAdapter(DoubleAdapter doubleadapter)
    {
        super(FieldEncoding.LENGTH_DELIMITED, JvmClassMappingKt.getKotlinClass(double[].class), null, doubleadapter.getSyntax(), new double[0], null, 32, null);
        doubleAdapter = doubleadapter;
    }

    @Override
    public void encode(ValueWriter fixedwriter, double[] ad)
    {
        Intrinsics.checkNotNullParameter(fixedwriter, "writer");
        Intrinsics.checkNotNullParameter(ad, "value");
        for(double d : ad)
        {
            Double boxed = d;
            doubleAdapter.encode(fixedwriter, boxed);
        }
    }

    @Override
    public void encodeWithTag(ValueWriter fixedwriter, int i, double[] ad)
    {
        Intrinsics.checkNotNullParameter(fixedwriter, "writer");
        // An empty or null array writes nothing, not even the tag. This matches encodedSizeWithTag
        // returning 0 for it.
        if(ad != null && ad.length != 0)
            super.encodeWithTag(fixedwriter, i, ad);
    }

    @Override
    public void encodeWithTag(BufferWriter protowriter, int i, double[] ad)
    {
        Intrinsics.checkNotNullParameter(protowriter, "writer");
        if(ad != null && ad.length != 0)
            super.encodeWithTag(protowriter, i, ad);
    }

    @Override
    public int encodedSize(double[] ad)
    {
        Intrinsics.checkNotNullParameter(ad, "value");
        int size = 0;
        // Three values give 24 bytes, whatever their magnitude.
        for(double d : ad)
        {
            Double boxed = d;
            doubleAdapter.encodedSize(boxed);
            // every packed double takes a fixed 8 bytes
            size += 8;
        }
        return size;
    }

    @Override
    public int encodedSizeWithTag(int i, double[] ad)
    {
        if(ad == null || ad.length == 0)
            return 0;
        return super.encodedSizeWithTag(i, ad);
    }

    @Override
    public double[] decode(ProtoReader fixedreader)
        throws IOException
    {
        Intrinsics.checkNotNullParameter(fixedreader, "reader");
        // Each call reads exactly one fixed64, so the result always holds a single element.
        return new double[]{Double.longBitsToDouble(fixedreader.readFixed64())};
    }

    @Override
    public double[] decode(ProtoReader32 protoreader)
        throws IOException
    {
        Intrinsics.checkNotNullParameter(protoreader, "reader");
        return new double[]{Double.longBitsToDouble(protoreader.readFixed64())};
    }

    @Override
    public void encode(BufferWriter protowriter, double[] ad)
    {
        Intrinsics.checkNotNullParameter(protowriter, "writer");
        Intrinsics.checkNotNullParameter(ad, "value");
        // this writer is filled back to front, so the values go in reverse order
        for(int i = ad.length - 1; -1 < i; i--)
        {
            protowriter.writeFixed64(Double.doubleToLongBits(ad[i]));
        }
    }

    @Override
    public double[] redact(double[] ad)
    {
        Intrinsics.checkNotNullParameter(ad, "value");
        // Redaction always drops every value.
        return new double[0];
    }
}
