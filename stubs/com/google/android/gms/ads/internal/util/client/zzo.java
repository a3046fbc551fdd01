package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

// Stand-in for the Google Mobile Ads SDK's client logger (zzo): warnings and errors go to the Android log.
public final class zzo {
    public static void zzg(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void zzd(String message) {
        Log.d("Ads", message);
    }

    public static void zzj(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void zzl(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
