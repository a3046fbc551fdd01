package com.google.android.gms.ads;

// Stand-in for the Google Mobile Ads SDK's public AdListener (the ads service is not rebuilt; README "Stand-ins").
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
