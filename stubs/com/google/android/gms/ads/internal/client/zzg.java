package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

import com.google.android.gms.ads.AdListener;

// Stand-in for the Google Mobile Ads SDK's internal ad listener wrapper (zzg): the public AdListener it wraps.
public interface zzg extends IInterface {
    AdListener zzk();
}
