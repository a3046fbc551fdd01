package com.google.android.gms.ads.admanager;

// Stand-in for the Google Mobile Ads SDK's public AppEventListener (the ads service is not rebuilt; README "Stand-ins").
public interface AppEventListener {
}
