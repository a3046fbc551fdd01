package com.google.android.gms.ads.internal.util.client;

// Stand-in for the Google Mobile Ads SDK's public VersionInfoParcel (the ads service is not rebuilt; README "Stand-ins").
public class VersionInfoParcel {
}
