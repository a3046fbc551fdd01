/*
 * An ad listener that hands one ad view's load outcome to AdCheck and then destroys that view. It
 * holds that format's AdResult together with the state, pending list, formats list, activity and
 * intent shared by the run, so each callback can call recordSuccess or recordFailure with the
 * run's shared arguments. Those methods ignore repeat callbacks and send the report when the last
 * pending entry finishes.
 */
package com.dorletec.template;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

import app.core.FlagHolder;

public final class AdLoadListener
        extends AdListener {
    public final AdView adView;
    public final AdCheck.AdResult adResult;
    public final long startTime;
    public final FlagHolder state;
    public final ArrayList<AdCheck.AdResult> pending;
    public final Activity activity;
    public final Intent intent;
    public final ArrayList<AdCheck.AdResult> formats;

    public AdLoadListener(AdView adView, AdCheck.AdResult adResult,
                          long startTime, FlagHolder state,
                          ArrayList<AdCheck.AdResult> pending,
                          Activity activity, Intent in,
                          ArrayList<AdCheck.AdResult> formats) {
        this.adView = adView;
        this.adResult = adResult;
        this.startTime = startTime;
        this.state = state;
        this.pending = pending;
        this.activity = activity;
        this.intent = in;
        this.formats = formats;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError e) {
        AdCheck.recordFailure(this.adResult, this.startTime, this.state, this.pending, this.activity, this.intent, this.formats, e);
        // The view is destroyed only after the result is recorded, on both paths, so it serves
        // just this one load check.
        this.adView.destroy();
    }

    @Override
    public final void onAdLoaded() {
        AdCheck.recordSuccess(this.adResult, this.startTime, this.state, this.pending, this.activity, this.intent, this.formats);
        this.adView.destroy();
    }
}
