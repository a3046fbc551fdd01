package app.core;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class PreDrawListener {
    public final WeakReference<View> viewRef;
    public final ViewTreeObserver.OnGlobalLayoutListener listener;

    public PreDrawListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.viewRef = new WeakReference<>(view);
        this.listener = listener;
    }

    public void register(ViewTreeObserver observer) {
        observer.addOnGlobalLayoutListener(listener);
    }
}
