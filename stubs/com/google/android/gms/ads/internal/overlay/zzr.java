package com.google.android.gms.ads.internal.overlay;

// Stand-in for the Google Mobile Ads SDK's ad overlay listener (zzr): told when an overlay closes.
public interface zzr {
    void zzdv();
}
