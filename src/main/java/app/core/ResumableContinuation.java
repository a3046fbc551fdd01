/*
 * Kotlin continuation for the suspending DelayScheduler.await: it holds the saved task, millis and
 * label across suspension, and each resume stores the result, marks the label and calls await(0L,
 * this) again so await can continue where it stopped.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableContinuation extends ContinuationImpl {
    public final DelayScheduler delegate;
    public PendingTask task;
    public long millis;
    public Object result;
    public int label;

    public ResumableContinuation(DelayScheduler scheduler, ContinuationImpl completion) {
        super(completion);
        this.delegate = scheduler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this entry as a resumption; the rest of label stays intact.
        this.label |= Integer.MIN_VALUE;
        return this.delegate.await(0L, this);
    }
}
