package com.google.android.gms.ads.internal.util.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

// Stand-in for the Google Mobile Ads SDK's client utilities (zzf): the main-thread handler, dp to pixels.
public final class zzf {
    public static final Handler zza = new Handler(Looper.getMainLooper());

    public static int zzE(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
