package app.core;

import com.google.android.gms.ads.admanager.AppEventListener;

/** Binder side of a publisher's app event listener. */
public final class AppEventWrapper extends BinderStub {
    public final AppEventListener listener;

    public AppEventWrapper(AppEventListener listener) {
        this.listener = listener;
    }
}
