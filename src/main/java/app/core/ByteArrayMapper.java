package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ByteArrayMapper extends Lambda implements Function1 {
    public ByteArrayMapper(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        byte[] bArr = (byte[]) obj;
        // Null input fails here, reported under the name "it", before parsing starts.
        Intrinsics.checkNotNull(bArr, "it");
        CodedInput newInstance = CodedInput.newInstance(bArr);
        Intrinsics.checkNotNull(newInstance);
        return new ParsedMessage(newInstance);
    }
}
