package com.google.android.gms.ads;

// Stand-in for the Google Mobile Ads SDK's public AdFormat (the ads service is not rebuilt; README "Stand-ins").
public enum AdFormat {
    REWARDED
}
