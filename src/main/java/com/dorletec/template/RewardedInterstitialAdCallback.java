/*
 * Reports the outcome of a rewarded interstitial ad load to AdCheck. The constructor captures the
 * context of the load request, and the SDK's success or failure callback forwards that context
 * unchanged to recordSuccess or recordFailure.
 */
package com.dorletec.template;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.ArrayList;

import app.core.FlagHolder;
import kotlin.jvm.internal.Intrinsics;

/**
 * Load callback for a rewarded interstitial ad.
 */
public final class RewardedInterstitialAdCallback extends RewardedInterstitialAdLoadCallback {

    public final AdCheck.AdResult adResult;
    public final long startTime;
    public final FlagHolder state;
    public final ArrayList pending;
    public final Activity activity;
    public final Intent intent;
    public final ArrayList formats;

    /**
     * Nothing is copied; the lists and the FlagHolder stay shared with whoever created this
     * callback.
     */
    public RewardedInterstitialAdCallback(AdCheck.AdResult adResult, long startTime, FlagHolder state, ArrayList pending, Activity activity, Intent intent, ArrayList formats) {
        this.adResult = adResult;
        this.startTime = startTime;
        this.state = state;
        this.pending = pending;
        this.activity = activity;
        this.intent = intent;
        this.formats = formats;
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd ad) {
        // The Kotlin check throws NullPointerException on a null ad. The loaded
        // RewardedInterstitialAd is not forwarded, only the captured context.
        Intrinsics.checkNotNullParameter(ad, "ad");
        AdCheck.recordSuccess(adResult, startTime, state, pending, activity, intent, formats);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // The failure call carries the same seven values followed by the SDK's LoadAdError.
        AdCheck.recordFailure(adResult, startTime, state, pending, activity, intent, formats, e);
    }
}
