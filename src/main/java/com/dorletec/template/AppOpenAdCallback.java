package com.dorletec.template;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;

import app.core.FlagHolder;

/** Load callback for an app open ad in the ad check (as RewardedInterstitialAdCallback). */
public final class AppOpenAdCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdCheck.AdResult adResult;
    public final long timeMillis;
    public final FlagHolder target;
    public final ArrayList items;
    public final Activity activity;
    public final Intent intent;
    public final ArrayList extras;

    public AppOpenAdCallback(AdCheck.AdResult adResult, long timeMillis, FlagHolder target, ArrayList items, Activity activity, Intent intent, ArrayList extras) {
        this.adResult = adResult;
        this.timeMillis = timeMillis;
        this.target = target;
        this.items = items;
        this.activity = activity;
        this.intent = intent;
        this.extras = extras;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        AdCheck.recordSuccess(adResult, timeMillis, target, items, activity, intent, extras);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError e) {
        AdCheck.recordFailure(adResult, timeMillis, target, items, activity, intent, extras, e);
    }
}
