package com.google.android.gms.ads.internal;

import android.util.Log;

// Stand-in for the Google Mobile Ads SDK's internal service registry (zzt): its services are not rebuilt; errors go to the log.
public final class zzt {
    private static final zzt INSTANCE = new zzt();

    public static void zzc() {
    }

    public static void zzC() {
    }

    public static zzt zzh() {
        return INSTANCE;
    }

    public void reportError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
