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
    public final long startTime;
    public final FlagHolder state;
    public final ArrayList pending;
    public final Activity activity;
    public final Intent intent;
    public final ArrayList formats;

    public AppOpenAdCallback(AdCheck.AdResult adResult, long startTime, FlagHolder state, ArrayList pending, Activity activity, Intent intent, ArrayList formats) {
        this.adResult = adResult;
        this.startTime = startTime;
        this.state = state;
        this.pending = pending;
        this.activity = activity;
        this.intent = intent;
        this.formats = formats;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        AdCheck.recordSuccess(adResult, startTime, state, pending, activity, intent, formats);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError e) {
        AdCheck.recordFailure(adResult, startTime, state, pending, activity, intent, formats, e);
    }
}
