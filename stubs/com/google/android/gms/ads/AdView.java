package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

// Stand-in for the Google Mobile Ads SDK's AdView: a plain view whose load reports to its AdListener (see MobileAds).
public final class AdView extends FrameLayout {
    public AdSize adSize;
    public String adUnitId;
    public AdListener adListener;
    public boolean destroyed;
    public AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * The SDK throws when size or unit id is unset; this stub ignores the size and reports a
     * missing id as a failed load.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
        MobileAds.load(adUnitId, () -> {
            if (adListener != null && !destroyed) adListener.onAdLoaded();
        }, error -> {
            if (adListener != null && !destroyed) adListener.onAdFailedToLoad(error);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
