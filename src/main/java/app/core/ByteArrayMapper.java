/*
 * Kotlin one-argument function that parses a byte array. It wraps the bytes in a CodedInput and
 * builds a ParsedMessage from it; a null array fails the null check and throws.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ByteArrayMapper extends Lambda implements Function1 {
    public ByteArrayMapper(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object arg) {
        byte[] bytes = (byte[]) arg;
        Intrinsics.checkNotNull(bytes, "it");
        CodedInput input = CodedInput.newInstance(bytes);
        Intrinsics.checkNotNull(input);
        return new ParsedMessage(input);
    }
}
