package app.core;

import android.app.Activity;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelayedLoadTask implements Function0 {
    public final FailureInfo thirdInfo;
    public final FrameLayout frameLayout;
    public final FlagHolder flagHolder;
    public final FailureInfo pendingInfo;
    public final FailureInfo firstInfo;
    public final FailureInfo secondInfo;
    public final String key;
    public final Activity activity;
    public final Function0 callback;

    public DelayedLoadTask(Activity activity, FrameLayout frameLayout, String str, Function0 callback, FlagHolder flagHolder, FailureInfo failureInfo, FailureInfo failureInfo2, FailureInfo failureInfo3, FailureInfo failureInfo4) {
        this.flagHolder = flagHolder;
        this.pendingInfo = failureInfo;
        this.frameLayout = frameLayout;
        this.firstInfo = failureInfo2;
        this.secondInfo = failureInfo3;
        this.thirdInfo = failureInfo4;
        this.key = str;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        FlagHolder flagHolder = this.flagHolder;
        if (!flagHolder.enabled) {
            FailureInfo failureInfo = this.pendingInfo;
            FrameLayout frameLayout = this.frameLayout;
            Object obj = failureInfo.value;
            if (obj != null) {
                frameLayout.removeCallbacks((Runnable) obj);
            }
            DelayedRunnable delayedRunnable = new DelayedRunnable(this.activity, frameLayout, this.key, this.callback, flagHolder, this.firstInfo, failureInfo, this.secondInfo, this.thirdInfo);
            frameLayout.postDelayed(delayedRunnable, 6000L);
            failureInfo.value = delayedRunnable;
        }
        return Unit.INSTANCE;
    }
}
