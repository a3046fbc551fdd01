package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.admanager.AdManagerAdView;

// Stand-in for the Google Mobile Ads SDK's public OnAdManagerAdViewLoadedListener (the ads service is not rebuilt; README "Stand-ins").
public interface OnAdManagerAdViewLoadedListener {
    void onAdManagerAdViewLoaded(AdManagerAdView view);
}
