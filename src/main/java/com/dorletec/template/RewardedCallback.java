/*
 * Handles the end of a rewarded ad in the same way as the interstitial callback. It also carries
 * the activity's rewardEarned flag into the close notice and resets it on both paths, so the next
 * ad starts unrewarded.
 */
package com.dorletec.template;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.json.JSONObject;

import app.core.AdClosedNotifier;

public final class RewardedCallback extends FullScreenContentCallback {
    public final WebViewActivity activity;

    public RewardedCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        activity.rewardedAd = null;
        // The flag is read before the reset below, so the notice reports this ad's outcome.
        boolean rewardEarned = activity.rewardEarned;
        String kind = JSONObject.quote("rewarded");
        activity.runOnUiThread(new AdClosedNotifier(activity, kind, rewardEarned));
        activity.rewardEarned = false;
        activity.reloadRewarded();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        activity.rewardedAd = null;
        activity.rewardEarned = false;
        WebViewActivity.reportAdError(activity, "rewarded", "show_failed");
        activity.reloadRewarded();
    }
}
