/*
 * Serves one banner ad by keeping its view, sizes and response, and answering the size and inset
 * queries of AdPresenterBase. applySize records the size last applied, and getAdSize prefers that
 * size over anything derived from the response. start queues a PresenterTask on the executor and
 * only then runs the base start. cancelRequest dispatches on the pending request while holding
 * that object's lock.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzea;
import com.google.android.gms.ads.internal.client.zzr;

import java.util.Iterator;
import java.util.concurrent.Executor;

public final class BannerAdPresenter extends AdPresenterBase {
    public zzr currentAdSize;
    public final BannerCallback callback;
    public final AdResponseProvider responseProvider;
    public final LayoutSpec defaultAdSize;
    public final View adView;
    public final Context context;
    public final ValueSource dispatcher;
    public final Executor executor;
    public final PendingRequest pendingRequest;
    public final ViewInfo viewInfo;

    public BannerAdPresenter(AdHost adHost, Context context, LayoutSpec defaultAdSize, View adView, BannerCallback callback, AdResponseProvider responseProvider, ViewInfo viewInfo, PendingRequest pendingRequest, ValueSource dispatcher, Executor executor) {
        super(adHost);
        this.context = context;
        this.adView = adView;
        this.callback = callback;
        this.defaultAdSize = defaultAdSize;
        this.responseProvider = responseProvider;
        this.viewInfo = viewInfo;
        this.pendingRequest = pendingRequest;
        this.dispatcher = dispatcher;
        this.executor = executor;
    }

    @Override
    public final void applySize(FrameLayout frameLayout, zzr adSize) {
        // With no frame or no callback, nothing is reported and currentAdSize keeps its earlier
        // value, so getAdSize goes on deriving the size from the response.
        if (frameLayout == null || this.callback == null) {
            return;
        }
        // The callback hears of the new size before the frame's minimum height and width (zzc and
        // zzf) are set and the size is stored.
        this.callback.onAdSizeChanged(AdSizes.convert(adSize));
        frameLayout.setMinimumHeight(adSize.zzc);
        frameLayout.setMinimumWidth(adSize.zzf);
        this.currentAdSize = adSize;
    }

    @Override
    public final zzea getAdInfo() {
        // A ResponseException is swallowed, so callers must handle a null result as well as a real
        // response info.
        try {
            return this.responseProvider.getResponseInfo();
        } catch (ResponseException unused) {
            return null;
        }
    }

    @Override
    public final LayoutSpec getAdSize() {
        zzr size = this.currentAdSize;
        if (size != null) {
            // A size with zzi set maps to LayoutSpec(-3, 0, true); any other size passes zze and
            // zzb through as the first two values, with the flag false.
            return size.zzi ? new LayoutSpec(-3, 0, true) : new LayoutSpec(size.zze, size.zzb, false);
        }
        AdResponse adResponse = this.response;
        // Null entries are skipped, and the loop stops at the first entry containing "FirstParty",
        // which falls through to the first listed size.
        if (adResponse.useFirstParty) {
            // without a "FirstParty" entry the view's own size is used
            Iterator it = adResponse.strings.iterator();
            String entry;
            do {
                if (!it.hasNext()) {
                    return new LayoutSpec(adView.getWidth(), adView.getHeight(), false);
                }
                entry = (String) it.next();
            } while (entry == null || !entry.contains("FirstParty"));
        }
        // Reached when useFirstParty is false or a "FirstParty" entry was found; sizes must then
        // hold at least one entry.
        return (LayoutSpec) adResponse.sizes.get(0);
    }

    @Override
    public final LayoutSpec getDefaultAdSize() {
        return this.defaultAdSize;
    }

    @Override
    public final int getBottomInset() {
        return ((AdConfig) this.host.session.config).bottom;
    }

    @Override
    public final View getView() {
        return this.adView;
    }

    @Override
    public final int getTopInset() {
        // The top inset is 0 only when the FIRST_PARTY flag is on, the response requires first
        // party and FIRST_PARTY_FALLBACK is off; every other combination uses the configured top
        // inset.
        return (((Boolean) zzba.zzc().get(AdFlags.FIRST_PARTY)).booleanValue() && this.response.requiresFirstParty && !((Boolean) zzba.zzc().get(AdFlags.FIRST_PARTY_FALLBACK)).booleanValue()) ? 0 : ((AdConfig) this.host.session.config).top;
    }

    @Override
    public final void cancelRequest() {
        synchronized (pendingRequest) {
            pendingRequest.dispatch(IntCodec.DISPATCH_ACTION);
        }
    }

    @Override
    public final void start() {
        // The task is handed to the executor before super.start() runs, and the executor decides
        // when it actually runs.
        this.executor.execute(new PresenterTask(this, 10));
        super.start();
    }
}
