package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.function.Consumer;
import java.util.regex.Pattern;

/**
 * Stand-in for the Google Mobile Ads SDK's MobileAds (the ads service is not rebuilt; README "Stand-ins"):
 * initialisation completes at once, and a load succeeds for a well-formed ad unit id
 * (ca-app-pub-, 16 digits, a slash, 10 digits) and fails with an invalid-request error otherwise.
 * Callbacks come on the main thread, as the SDK's do.
 */
public final class MobileAds {
    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-\\d{16}/\\d{10}");
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        MAIN.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** Posts the outcome of loading the unit: loaded, or failed with the SDK's error. */
    public static void load(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        if (adUnitId != null && AD_UNIT_ID.matcher(adUnitId).matches()) {
            MAIN.post(loaded);
        } else {
            LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                    "Invalid request: malformed ad unit id \"" + adUnitId + "\"", "com.google.android.gms.ads");
            MAIN.post(() -> failed.accept(error));
        }
    }
}
