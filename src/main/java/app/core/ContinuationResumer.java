/*
 * Adapts a CancellableContinuation to a one-argument Kotlin function: the argument is cast to
 * Throwable, and the continuation is resumed normally with Unit in every case.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

public final class ContinuationResumer implements Function1 {
    public final CancellableContinuation continuation;

    @Override
    public final Object invoke(Object argument) {
        Unit unit = Unit.INSTANCE;
        Throwable cause = (Throwable) argument;
        this.continuation.resumeWith(unit);
        return unit;
    }

    public ContinuationResumer(CancellableContinuation continuation) {
        this.continuation = continuation;
    }
}
