package app.core;

import android.app.Activity;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/** DelayedLoadTask's debounced load: runs the callback once the slot has been quiet, unless the flag is set by then. */
public final class DelayedRunnable implements Runnable {
    public final Activity activity;
    public final FrameLayout frameLayout;
    public final String key;
    public final Function0 callback;
    public final FlagHolder flagHolder;
    public final Ref.ObjectRef firstRef;
    public final Ref.ObjectRef pendingRef;
    public final Ref.ObjectRef secondRef;
    public final Ref.ObjectRef thirdRef;

    public DelayedRunnable(Activity activity, FrameLayout frameLayout, String key, Function0 callback, FlagHolder flagHolder,
                           Ref.ObjectRef firstRef, Ref.ObjectRef pendingRef, Ref.ObjectRef secondRef, Ref.ObjectRef thirdRef) {
        this.activity = activity;
        this.frameLayout = frameLayout;
        this.key = key;
        this.callback = callback;
        this.flagHolder = flagHolder;
        this.firstRef = firstRef;
        this.pendingRef = pendingRef;
        this.secondRef = secondRef;
        this.thirdRef = thirdRef;
    }

    @Override
    public final void run() {
        // This run is no longer pending, so the next DelayedLoadTask does not remove it.
        if (pendingRef.element == this) pendingRef.element = null;
        if (!flagHolder.enabled) callback.invoke();
    }
}
