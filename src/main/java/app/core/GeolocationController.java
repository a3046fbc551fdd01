package app.core;

import java.util.concurrent.CompletionStage;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.future.FutureKt;

/** The geolocation plugin's controller. */
public final class GeolocationController {
    /** Awaits task: its value, or its failure as a value. */
    public final Object toKotlinResult(CompletionStage task, Continuation completion) {
        if (completion instanceof ToKotlinResultContinuation && ((ToKotlinResultContinuation) completion).label < 0) {
            ToKotlinResultContinuation frame = (ToKotlinResultContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
            return frame.result;
        }
        ToKotlinResultContinuation frame = new ToKotlinResultContinuation(this, completion);
        frame.label = 1;
        try {
            return FutureKt.await(task, frame);
        } catch (Throwable e) {
            // Boxed: returned bare, a coroutine would take the failure for an exception.
            return new ResultBox<>(ResultKt.createFailure(e));
        }
    }
}
