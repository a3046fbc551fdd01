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
    public final long timeMillis;
    public final FlagHolder target;
    public final ArrayList items;
    public final Activity activity;
    public final Intent intent;
    public final ArrayList extras;

    /**
     * Each value is kept as given and handed on unchanged to AdCheck whichever way the load ends.
     */
    public RewardedInterstitialAdCallback(AdCheck.AdResult adResult, long timeMillis, FlagHolder target, ArrayList items, Activity activity, Intent intent, ArrayList extras) {
        this.adResult = adResult;
        this.timeMillis = timeMillis;
        this.target = target;
        this.items = items;
        this.activity = activity;
        this.intent = intent;
        this.extras = extras;
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // The loaded ad itself is not passed on. Only the captured state reaches AdCheck.
        AdCheck.recordSuccess(adResult, timeMillis, target, items, activity, intent, extras);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // The failure is forwarded with the same captured state plus the load error.
        AdCheck.recordFailure(adResult, timeMillis, target, items, activity, intent, extras, e);
    }
}
