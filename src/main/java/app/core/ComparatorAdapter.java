/*
 * Adapts a Kotlin two-argument function into a java.util.Comparator by calling the function and
 * converting its Number result to an int.
 */
package app.core;

import java.util.Comparator;
import kotlin.jvm.functions.Function2;

public final class ComparatorAdapter implements Comparator {
    public final Function2 comparatorFunction;

    public ComparatorAdapter(final Function2 comparatorFunction) {
        this.comparatorFunction = comparatorFunction;
    }

    @Override
    public final int compare(final Object first, final Object second) {
        // The function must return a Number; a null or non-Number result throws here instead of
        // producing an ordering.
        return ((Number) this.comparatorFunction.invoke(first, second)).intValue();
    }
}
