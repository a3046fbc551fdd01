/*
 * Handles the end of an interstitial ad on the activity. On both paths the shown ad is dropped and
 * another is loaded. A normal close also stamps the time and notifies the page on the UI thread,
 * while a failure to show is reported as an error.
 */
package com.dorletec.template;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.json.JSONObject;

import app.core.AdClosedNotifier;

public final class InterstitialCallback extends FullScreenContentCallback {
    public final WebViewActivity activity;

    public InterstitialCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        activity.interstitialAd = null;
        activity.lastInterstitialClosedAt = System.currentTimeMillis();
        String kind = JSONObject.quote("interstitial");
        // False fills the place where the rewarded callback passes whether a reward was earned.
        activity.runOnUiThread(new AdClosedNotifier(activity, kind, false));
        activity.reloadInterstitial();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        activity.interstitialAd = null;
        WebViewActivity.reportAdError(activity, "interstitial", "show_failed");
        activity.reloadInterstitial();
    }
}
