package com.google.android.gms.ads.internal.overlay;

// Stand-in for the Google Mobile Ads SDK's ad overlay (zzm): told when its dialog is dismissed.
public interface zzm {
    void zzb();
}
