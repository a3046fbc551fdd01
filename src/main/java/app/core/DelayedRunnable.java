package app.core;

import android.app.Activity;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;

/** DelayedLoadTask's debounced load: runs the callback once the slot has been quiet, unless the flag is set by then. */
public final class DelayedRunnable implements Runnable {
    public final Activity activity;
    public final FrameLayout frameLayout;
    public final String key;
    public final Function0 callback;
    public final FlagHolder flagHolder;
    public final FailureInfo firstInfo;
    public final FailureInfo pendingInfo;
    public final FailureInfo secondInfo;
    public final FailureInfo thirdInfo;

    public DelayedRunnable(Activity activity, FrameLayout frameLayout, String key, Function0 callback, FlagHolder flagHolder,
                           FailureInfo firstInfo, FailureInfo pendingInfo, FailureInfo secondInfo, FailureInfo thirdInfo) {
        this.activity = activity;
        this.frameLayout = frameLayout;
        this.key = key;
        this.callback = callback;
        this.flagHolder = flagHolder;
        this.firstInfo = firstInfo;
        this.pendingInfo = pendingInfo;
        this.secondInfo = secondInfo;
        this.thirdInfo = thirdInfo;
    }

    @Override
    public final void run() {
        // This run is no longer pending, so the next DelayedLoadTask does not remove it.
        if (pendingInfo.value == this) pendingInfo.value = null;
        if (!flagHolder.enabled) callback.invoke();
    }
}
