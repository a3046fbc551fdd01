package app.core;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class ScrollListener {
    public final WeakReference<View> viewRef;
    public final ViewTreeObserver.OnScrollChangedListener listener;

    public ScrollListener(View view, ViewTreeObserver.OnScrollChangedListener listener) {
        this.viewRef = new WeakReference<>(view);
        this.listener = listener;
    }

    public void register(ViewTreeObserver observer) {
        observer.addOnScrollChangedListener(listener);
    }
}
