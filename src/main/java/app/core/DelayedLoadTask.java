/*
 * Reschedules a delayed load each time it is invoked, unless the shared flag is already enabled.
 * The mutable references are shared with the DelayedRunnable it creates, and pendingRef holds the
 * latest scheduled runnable. Repeated calls within six seconds therefore cancel the earlier
 * runnable, and only the last one runs.
 */
package app.core;

import android.app.Activity;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class DelayedLoadTask implements Function0 {
    public final Ref.ObjectRef thirdRef;
    public final FrameLayout frameLayout;
    public final FlagHolder flagHolder;
    public final Ref.ObjectRef pendingRef;
    public final Ref.ObjectRef firstRef;
    public final Ref.ObjectRef secondRef;
    public final String key;
    public final Activity activity;
    public final Function0 callback;

    public DelayedLoadTask(Activity activity, FrameLayout frameLayout, String key, Function0 callback, FlagHolder flagHolder, Ref.ObjectRef pendingRef, Ref.ObjectRef firstRef, Ref.ObjectRef secondRef, Ref.ObjectRef thirdRef) {
        this.flagHolder = flagHolder;
        this.pendingRef = pendingRef;
        this.frameLayout = frameLayout;
        this.firstRef = firstRef;
        this.secondRef = secondRef;
        this.thirdRef = thirdRef;
        this.key = key;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        FlagHolder flagHolder = this.flagHolder;
        if (!flagHolder.enabled) {
            Ref.ObjectRef pendingRef = this.pendingRef;
            FrameLayout frameLayout = this.frameLayout;
            Object pending = pendingRef.element;
            // Cancels the previously posted runnable, if any, so this path keeps at most one
            // delayed run queued on the frame layout.
            if (pending != null) {
                frameLayout.removeCallbacks((Runnable) pending);
            }
            DelayedRunnable delayedRunnable = new DelayedRunnable(this.activity, frameLayout, this.key, this.callback, flagHolder, this.firstRef, pendingRef, this.secondRef, this.thirdRef);
            frameLayout.postDelayed(delayedRunnable, 6000L);
            // Stored after posting so the next invocation can cancel it.
            pendingRef.element = delayedRunnable;
        }
        return Unit.INSTANCE;
    }
}
