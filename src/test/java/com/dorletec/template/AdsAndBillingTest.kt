/*
 * Drives WebViewActivity under Robolectric to check ads and in-app billing. Covered are the ad
 * check, which loads each ad unit and broadcasts a JSON report to a reply package, the
 * interstitial, rewarded and banner ads, purchase events for the page, and a key tracker with
 * timed release. Tests idle the main looper so that posted work runs, then read the last script
 * the activity evaluated in its WebView. AdCheck.reported is static and outlives a test, so it is
 * reset before each one and set by hand where a test runs the check itself.
 */
package com.dorletec.template

import android.content.Intent
import android.os.Looper
import app.core.AdLoadTask
import app.core.DispatchTask2
import com.android.billingclient.api.Purchase
import com.dorletec.template.tracking.KeyTracker
import com.google.android.gms.ads.AdView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsAndBillingTest {
    @Before
    fun device() {
        DeviceWebView.install()
        AdCheck.reported = false
    }

    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)): WebViewActivity =
        Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun WebViewActivity.script() = shadowOf(webView).lastEvaluatedJavascript

    /**
     * The first extra asks for an ad check with nonce n1; the reply extra names the package the
     * report is broadcast to.
     */
    private fun checkIntent(reply: String) =
        Intent(Intent.ACTION_MAIN).putExtra("appmint_ad_check", "n1").putExtra("appmint_ad_check_reply", reply)

    /**
     * Reports are the broadcasts Robolectric recorded, filtered by the ad check action.
     */
    private fun WebViewActivity.reports() = shadowOf(application).broadcastIntents.filter { it.action == "com.dorletec.APPMINT_AD_CHECK" }

    @Test
    fun theAdsSdkReadyStartsTheCheckOnceAndThePendingLoads() {
        val activity = launch(checkIntent("com.appmint.ai"))
        // By the end of setup the ads SDK is ready, no longer initialising, and the pending loads
        // have started.
        assertTrue(activity.adsInitialized && !activity.adsInitializing && activity.adLoadStarted)
        assertTrue(AdCheck.reported)
        // The advertising id is read on the check's own thread; the loads follow on the main thread.
        repeat(250) { if (activity.reports().isEmpty()) { Thread.sleep(20); idle() } }
        assertEquals("n1", activity.reports().single().getStringExtra("nonce"))
    }

    @Test
    fun theAdCheckLoadsEachUnitAndReportsToTheReplyPackage() {
        AdCheck.reported = true // run by hand below, with a unit that fails
        val activity = launch(checkIntent("com.appmint.ai"))
        activity.config.mrecAdId = "not-a-unit"
        // Runs the check synchronously on the test thread with a non-null first argument. Unit
        // results come back even though the second argument is false.
        AdLoadTask("HASHED", false, activity, activity.intent, activity.config).run()
        idle()
        val report = activity.reports().single()
        assertEquals("com.appmint.ai", report.`package`)
        assertEquals("n1", report.getStringExtra("nonce"))
        val formats = JSONObject(report.getStringExtra("body")!!).getJSONArray("formats")
        // Keys each format's JSON by its type, so results are looked up as banner, rewarded,
        // app_open and mrec.
        val results = (0 until formats.length()).associate { formats.getJSONObject(it).let { f -> f.getString("type") to f } }
        assertEquals("ok", results.getValue("banner").getString("result"))
        assertEquals("ok", results.getValue("rewarded").getString("result"))
        // app_open is recorded as skipped rather than loaded.
        assertEquals("skipped", results.getValue("app_open").getString("result"))
        // A unit that fails to load is recorded with the SDK's code and message.
        assertEquals("invalid_request", results.getValue("mrec").getString("result"))
        assertEquals(1, results.getValue("mrec").getInt("code"))
        assertTrue(results.getValue("mrec").getString("message").contains("not-a-unit"))
    }

    @Test
    fun theAdCheckGoesOnlyToAnAllowedReplyPackageAndNeedsATestMode() {
        AdCheck.reported = true
        val other = launch(checkIntent("com.example.other"))
        AdLoadTask(null, true, other, other.intent, other.config).run()
        idle()
        // A reply package outside the allowed set gets no broadcast at all, even with the second
        // argument true.
        assertTrue(other.reports().isEmpty())

        val activity = launch(checkIntent("com.freewebtoapk"))
        AdLoadTask(null, false, activity, activity.intent, activity.config).run()
        // An allowed package still gets a report, but with a null first argument and false it
        // carries status no_test_mode instead of results.
        assertEquals("no_test_mode", JSONObject(activity.reports().single().getStringExtra("body")!!).getString("status"))
    }

    @Test
    fun aStatusReportGoesOutOnce() {
        AdCheck.reported = true // no ad check at launch
        val activity = launch(checkIntent("com.appmint.ai"))
        AdCheck.reported = false
        AdCheck.reportStatus(activity, "ads_disabled")
        // The repeat is dropped, so exactly one broadcast is found below.
        AdCheck.reportStatus(activity, "ads_disabled")
        val body = JSONObject(activity.reports().single().getStringExtra("body")!!)
        assertEquals("ads_disabled", body.getString("status"))
        // A status-only report carries an empty formats array.
        assertEquals(0, body.getJSONArray("formats").length())
    }

    @Test
    fun aShownInterstitialIsDismissedStampedToldAndReloaded() {
        val activity = launch()
        idle()
        // The first idle lets the interstitial finish loading, so there is an ad to show.
        val shown = activity.interstitialAd!!
        activity.showInterstitial()
        // The close time is stamped as soon as the ad is shown; the page is told only on the next
        // idle.
        assertTrue(activity.lastInterstitialClosedAt > 0)
        idle()
        assertTrue(activity.script().contains("appmint:adclosed"))
        // The page's callback ends with the format name and false; a watched rewarded ad ends with
        // true instead.
        assertTrue(activity.script().endsWith("(\"interstitial\",false);"))
        // After dismissal a new interstitial has loaded in place of the shown one.
        assertNotSame(shown, activity.interstitialAd)

        // A second show of the same ad fails: the page hears of it and a new ad loads.
        shown.show(activity)
        assertTrue(activity.script().contains("appmint:aderror"))
        assertTrue(activity.script().contains("\"show_failed\""))
        // The failed show clears the ad at once; the following idle loads a replacement.
        assertNull(activity.interstitialAd)
        idle()
        assertNotNull(activity.interstitialAd)
    }

    @Test
    fun aWatchedRewardedAdTellsThePageOfTheReward() {
        val activity = launch()
        idle()
        activity.showRewarded()
        idle()
        assertTrue(activity.script().endsWith("(\"rewarded\",true);"))
        // Once the page has heard true, rewardEarned reads false and a rewarded ad is loaded for
        // the next show.
        assertFalse(activity.rewardEarned)
        assertNotNull(activity.rewardedAd)
    }

    @Test
    fun theBannerLoadsUnlessTheActivityIsEnding() {
        val activity = launch()
        idle()
        // Finds the single AdView among the content layout's children; its request is set once a
        // load is issued.
        val banner = (0 until activity.contentLayout.childCount).map { activity.contentLayout.getChildAt(it) }.filterIsInstance<AdView>().single()
        assertNotNull(banner.request)

        val ending = launch()
        ending.finish()
        val unloaded = AdView(ending)
        // Run with this code on a finishing activity, the task leaves the new AdView without a
        // request.
        DispatchTask2(18, ending, unloaded).run()
        assertNull(unloaded.request)
    }

    @Test
    fun aPurchaseEndsUnpaidAndOnlyATestsPurchaseReachesThePage() {
        val activity = launch()
        activity.startBilling("premium")
        idle()
        activity.inAppBridge.purchase("p1")
        // The page is not marked ready, so each billing event waits in pendingActions instead of
        // reaching the page.
        idle()
        // The store stand-in answers unpaid; the events wait for the page.
        assertEquals(2, activity.pendingActions.size)
        // Running the first queued action by hand delivers p1's cancelled result to the page's
        // in-app callback.
        activity.pendingActions[0].invoke()
        assertTrue(activity.script().contains("window.onAppMintInApp(d)"))
        assertTrue(activity.script().contains("\"error\":\"cancelled\""))
        assertTrue(activity.script().contains("\"id\":\"p1\""))

        activity.inAppBridge.purchase("p2")
        // A completed purchase of premium adds two more events for p2, purchased and then end,
        // bringing the queue to four.
        activity.billingManager!!.client.completePurchase(Purchase(listOf("premium"), "token"))
        idle()
        assertEquals(4, activity.pendingActions.size)
        activity.pendingActions[2].invoke()
        assertTrue(activity.script().contains("\"type\":\"purchased\""))
        assertTrue(activity.script().contains("[\"premium\"]"))
        // markReady runs what is still queued and empties the queue, so the last script is p2's
        // end event.
        activity.markReady()
        assertTrue(activity.pendingActions.isEmpty())
        assertTrue(activity.script().contains("\"type\":\"end\",\"id\":\"p2\""))
    }

    @Test
    fun anAbortStopsOnlyThePurchaseWithItsId() {
        val activity = launch()
        activity.inAppBridge.pendingPurchase = InAppBridge.PendingPurchase("p1")
        // An abort whose id does not match leaves the pending purchase in place and queues
        // nothing.
        activity.inAppBridge.abort("unknown")
        idle()
        assertEquals("p1", activity.inAppBridge.pendingPurchase!!.id)
        assertTrue(activity.pendingActions.isEmpty())

        activity.inAppBridge.abort("p1")
        idle()
        // The matching abort clears the pending purchase and queues an end event, delivered once
        // the page is ready.
        assertNull(activity.inAppBridge.pendingPurchase)
        activity.markReady()
        assertTrue(activity.script().contains("\"type\":\"end\",\"id\":\"p1\""))
    }

    @Test
    fun theKeyTrackerClearsOnlyTheKeyStillHeld() {
        var cleared = 0
        val tracker = KeyTracker { cleared++ }
        tracker.hold("a", 100)
        tracker.hold("b", 300)
        // Holding b replaces a, so a's 100 ms timer clears nothing by 150 ms. b's 300 ms timer
        // fires by 350 ms, clearing the key and calling the callback once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        assertEquals("b", tracker.currentKey)
        assertEquals(0, cleared)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertNull(tracker.currentKey)
        assertEquals(1, cleared)
    }
}
