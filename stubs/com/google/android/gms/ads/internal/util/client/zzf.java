package com.google.android.gms.ads.internal.util.client;

import android.os.Handler;
import android.os.Looper;

// Stand-in for the Google Mobile Ads SDK's client utilities (zzf): the main-thread handler.
public final class zzf {
    public static final Handler zza = new Handler(Looper.getMainLooper());
}
