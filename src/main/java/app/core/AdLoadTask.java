/*
 * Runs a one-shot load check of the configured ad units and reports the outcome through AdCheck.
 * With no test device id and test mode off, it reports no_test_mode at once. Otherwise it
 * registers the test device, builds one AdResult per format, marks units with blank ids as skipped
 * and starts a load for each remaining unit. The per-format listeners, a 25-second TimeoutTask and
 * the catch path all receive the same FlagHolder, toLoad and units lists, and each hands them to
 * AdCheck.sendReportIfDone.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.dorletec.template.AdCheck;
import com.dorletec.template.AdLoadListener;
import com.dorletec.template.AppConfig;
import com.dorletec.template.AppOpenAdCallback;
import com.dorletec.template.InterstitialAdCallback;
import com.dorletec.template.RewardedAdCallback;
import com.dorletec.template.RewardedInterstitialAdCallback;

import java.util.ArrayList;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

public final class AdLoadTask implements Runnable {
    public final Activity activity;
    public final AppConfig appConfig;
    public final Intent launchIntent;
    /**
     * Nullable. When it is null and testMode is false, run() stops with a no_test_mode report
     * before any SDK call.
     */
    public final String testDeviceId;
    public final boolean testMode;

    public AdLoadTask(String testDeviceId, boolean testMode, Activity activity, Intent launchIntent, AppConfig appConfig) {
        this.testDeviceId = testDeviceId;
        this.testMode = testMode;
        this.activity = activity;
        this.launchIntent = launchIntent;
        this.appConfig = appConfig;
    }

    @Override
    public final void run() {
        try {
            Intent intent = launchIntent;
            if (testDeviceId == null && !this.testMode) {
                Set<String> allowedReplyPackages = AdCheck.allowedReplyPackages;
                // The report carries an empty format list and testDevice false, since no unit is
                // attempted on this path.
                JSONObject result = JsonObjects.of("status", "no_test_mode").put("formats", new JSONArray())
                        .put("testDevice", false);
                Intrinsics.checkNotNullExpressionValue(result, "put(...)");
                AdCheck.sendReport(activity, intent, result);
                return;
            }
            // The test device id is registered together with an empty-string entry. This happens
            // before any AdRequest is built, so the loads below are issued after the configuration
            // is set.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                    .setTestDeviceIds(ArraysKt.toList(new String[]{"", testDeviceId})).build());
            // The handler runs on the main looper and is used only to post the timeout, so
            // TimeoutTask runs on the UI thread whatever thread calls run().
            Handler handler = new Handler(Looper.getMainLooper());
            AppConfig config = appConfig;
            Intrinsics.checkNotNullParameter(config, "config");
            // Trimming turns an id made only of whitespace into an empty string, which sends that
            // unit down the skipped path below.
            String bannerId = StringsKt.trim(config.getAdmobBannerId()).toString();
            Pair banner = new Pair<>("banner", bannerId);
            String mrecId = StringsKt.trim(config.getMrecAdId()).toString();
            Pair mrec = new Pair<>("mrec", mrecId);
            // The interstitial and rewarded ids become empty when their flags are off, so those
            // units are skipped. The other four formats are tried whenever their trimmed id is
            // non-blank.
            String interstitialId = config.interstitialEnabled ? StringsKt.trim(config.getInterstitialAdId()).toString() : "";
            Pair interstitial = new Pair<>("interstitial", interstitialId);
            String rewardedId = config.rewardedEnabled ? StringsKt.trim(config.getRewardAdId()).toString() : "";
            // The order banner, mrec, interstitial, rewarded, rewarded_interstitial, app_open
            // becomes the order of units, and the loads below are started in that same order.
            Pair[] pairs = new Pair[6];
            pairs[0] = banner;
            pairs[1] = mrec;
            pairs[2] = interstitial;
            pairs[3] = new Pair<>("rewarded", rewardedId);
            String rewardedInterstitialId = StringsKt.trim(config.getRewardedInterstitialAdId()).toString();
            pairs[4] = new Pair<>("rewarded_interstitial", rewardedInterstitialId);
            String appOpenId = StringsKt.trim(config.getAppOpenAdId()).toString();
            pairs[5] = new Pair<>("app_open", appOpenId);
            Iterable pairList = CollectionsKt.listOf(pairs);
            // collectionSizeOrDefault returns the real size of the list, 6, and uses 10 only for
            // an iterable of unknown size.
            ArrayList<AdCheck.AdResult> units = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pairList, 10));
            for (Pair pair : (Iterable<Pair>) pairList) {
                units.add(new AdCheck.AdResult((String) pair.first, (String) pair.second));
            }
            // Units with an id get loaded, units without one are marked as skipped
            ArrayList<AdCheck.AdResult> toLoad = new ArrayList<>();
            // The two loops test length > 0 and length == 0, so every unit lands in exactly one of
            // toLoad or skipped.
            for (int i = 0; i < units.size(); i++) {
                AdCheck.AdResult unit = units.get(i);
                if (unit.unit.length() > 0) {
                    toLoad.add(unit);
                }
            }
            ArrayList<AdCheck.AdResult> skipped = new ArrayList<>();
            for (int i = 0; i < units.size(); i++) {
                AdCheck.AdResult unit = units.get(i);
                if (unit.unit.length() == 0) {
                    skipped.add(unit);
                }
            }
            // Skipped units are marked finished with result skipped before any load starts, so
            // they are already settled in units when the listeners or the timeout pass that list
            // on.
            for (int i = 0; i < skipped.size(); i++) {
                AdCheck.AdResult unit = skipped.get(i);
                unit.result = "skipped";
                unit.finished = true;
            }
            FlagHolder done = new FlagHolder();
            // When every id is blank, no listener would ever fire, so no timeout is posted and the
            // report is requested right away. The final argument is true here and false on the
            // per-unit failure path.
            if (toLoad.isEmpty()) {
                AdCheck.sendReportIfDone(done, toLoad, activity, intent, units, true);
                return;
            }
            // The 25000 ms (25 s) timeout is posted before the loads start and shares the same
            // done flag and lists as the listeners.
            handler.postDelayed(new TimeoutTask(done, toLoad, activity, intent, units), 25000L);
            AdRequest request = new AdRequest.Builder().build();
            Intrinsics.checkNotNullExpressionValue(request, "build(...)");
            for (int i = 0; i < toLoad.size(); i++) {
                AdCheck.AdResult unit = toLoad.get(i);
                // startTime is taken just before each unit's own load call and handed to that
                // unit's listener.
                long startTime = System.currentTimeMillis();
                try {
                    // Only the six type strings built above can reach this switch, and the default
                    // branch does nothing.
                    switch (unit.type) {
                        case "banner":
                        case "mrec":
                            AdView adView = new AdView(activity);
                            // mrec gets MEDIUM_RECTANGLE (300x250) and banner gets BANNER
                            // (320x50). Both views use the same listener class.
                            adView.setAdSize(Intrinsics.areEqual(unit.type, "mrec") ? AdSize.MEDIUM_RECTANGLE : AdSize.BANNER);
                            adView.setAdUnitId(unit.unit);
                            adView.setAdListener(new AdLoadListener(adView, unit, startTime, done, toLoad, activity,
                                    intent, units));
                            adView.loadAd(request);
                            break;
                        case "rewarded":
                            RewardedAd.load(activity, unit.unit, request,
                                    new RewardedAdCallback(unit, startTime, done, toLoad, activity, intent, units));
                            break;
                        case "interstitial":
                            InterstitialAd.load(activity, unit.unit, request,
                                    new InterstitialAdCallback(unit, startTime, done, toLoad, activity, intent, units));
                            break;
                        case "app_open":
                            AppOpenAd.load(activity, unit.unit, request,
                                    new AppOpenAdCallback(unit, startTime, done, toLoad, activity, intent, units));
                            break;
                        case "rewarded_interstitial":
                            RewardedInterstitialAd.load(activity, unit.unit, request,
                                    new RewardedInterstitialAdCallback(unit, startTime, done, toLoad, activity, intent, units));
                            break;
                        default:
                            break;
                    }
                } catch (Throwable e) {
                    unit.finished = true;
                    unit.result = "internal";
                    String message = e.getMessage();
                    if (message == null) {
                        message = e.getClass().getSimpleName();
                    }
                    // A null message falls back to the simple class name, for example
                    // NullPointerException, and the text is cut to at most 200 characters.
                    unit.message = StringsKt.take(message, 200);
                    AdCheck.sendReportIfDone(done, toLoad, activity, intent, units, false);
                }
            }
        } catch (Throwable t) {
            // Any Throwable from the body leaves run() unchanged, including checked ones, because
            // sneakyThrow rethrows it without wrapping.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception is thrown as is. The
        // declared RuntimeException return is never produced; it only lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
