/*
 * Abstract ad presenter tied to one fixed host; subclasses supply its sizes, insets, view and
 * cancelling.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.client.zzea;
import com.google.android.gms.ads.internal.client.zzr;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public abstract class AdPresenterBase {
    public final AdHost host;
    public AdResponse response;

    public AdPresenterBase(AdHost host) {
        this.host = host;
    }

    public abstract void applySize(FrameLayout layout, zzr size);

    public abstract zzea getAdInfo();

    public abstract LayoutSpec getAdSize();

    public abstract LayoutSpec getDefaultAdSize();

    public abstract int getBottomInset();

    public abstract View getView();

    public abstract int getTopInset();

    public abstract void cancelRequest();

    public void start() {
    }
}
