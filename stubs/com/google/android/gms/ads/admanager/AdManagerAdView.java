package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

// Stand-in for the Google Mobile Ads SDK's public AdManagerAdView: a plain view that keeps its listeners.
public final class AdManagerAdView extends FrameLayout {
    public AdListener adListener;
    public AppEventListener appEventListener;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setAppEventListener(AppEventListener listener) {
        appEventListener = listener;
    }
}
