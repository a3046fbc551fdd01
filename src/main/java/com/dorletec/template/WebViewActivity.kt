package com.dorletec.template

import android.app.DownloadManager
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.util.Base64
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.content.Intent
import android.provider.Settings
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.core.AccessCheck
import app.core.AccessGate
import android.util.Log
import android.view.Gravity
import android.webkit.JavascriptInterface
import app.core.ActivityTask
import app.core.BluetoothBridge
import app.core.SignalHelper
import app.core.ContextMenuCallback
import app.core.EdgeToEdgeRunnable
import app.core.EventQueueHelper
import app.core.HealthStore
import app.core.DispatchTask2
import app.core.AdInitCompleteListener
import app.core.CallbackRunnable
import app.core.DownloadPromptCallback
import app.core.TaskRunnable
import app.core.WebViewTask2
import com.google.android.gms.ads.MobileAds
import java.io.File
import app.core.CrashReporter
import app.core.DispatchRunnable
import app.core.DispatchTask
import app.core.PdfErrorHandler
import app.core.PdfHost
import app.core.PdfResultCallback
import app.core.RequestInterceptor
import app.core.WebViewCommandTask
import app.core.WebViewJsonRunnable
import app.core.SplashAutoHide
import app.core.TabClickListener
import app.core.WebViewAction
import com.dorletec.template.billing.BillingManager
import com.dorletec.template.plugins.AppMintAppPlugin
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.getcapacitor.WebViewListener
import core.BridgeCallbacks
import core.HostActivity
import org.json.JSONObject
import java.lang.ref.WeakReference

/** The app's one activity: the WebView with Capacitor's bridge, tabs, progress, error page and splash. */
class WebViewActivity : HostActivity(), BridgeCallbacks {
    lateinit var webView: WebView
    lateinit var config: AppConfig
    lateinit var progressBar: ProgressBar
    lateinit var errorLayout: View
    lateinit var contentLayout: FrameLayout
    lateinit var capacitor: CapacitorHost

    class Tab(@JvmField val label: String, @JvmField val url: String)

    @JvmField val tabs = ArrayList<Tab>()
    @JvmField var selectedTab = 0
    @JvmField var deepLink: String? = null
    @JvmField var pendingReload = false
    @JvmField var lastProgressTime = 0L
    @JvmField var programmaticContextMenu = false
    @JvmField var edgeToEdgeApplied = false
    @JvmField var mediaPlayer: MediaPlayer? = null
    @JvmField var billingManager: BillingManager? = null
    @JvmField var keepSplash = true
    @JvmField var splashView: View? = null
    @JvmField var splashShownAt = 0L
    private lateinit var navBar: NavBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = AppConfig.from(this)
        reviewAction = config.reviewAction
        WebViewAction(this, 0).run()
        setContentView(R.layout.activity_main)
        contentLayout = findViewById(R.id.content_layout)
        webView = findViewById(R.id.web_view)
        progressBar = findViewById(R.id.progress_bar)
        errorLayout = findViewById(R.id.error_layout)
        findViewById<View>(R.id.retry_button).setOnClickListener { reload() }
        window.decorView.post(EdgeToEdgeRunnable(this, Color.parseColor(config.splashColor(this)), null))
        // A long press asks the page first; the native menu opens only when the page leaves it.
        webView.setOnLongClickListener {
            if (!programmaticContextMenu) webView.evaluateJavascript(CONTEXT_MENU_SCRIPT, ContextMenuCallback(this))
            !programmaticContextMenu
        }
        navBar = NavBar(findViewById<LinearLayout>(R.id.tab_bar))
        config.tabs.mapTo(tabs) { Tab(it.first, it.second) }

        deepLink = pageOf(intent.getStringExtra("deep_link_url")) ?: pageOf(intent.dataString)
        capacitor = CapacitorHost(this)
        // A page of the app's own origin is no server URL: Capacitor's local server keeps serving the app's assets.
        val serverUrl = deepLink?.takeUnless { it == ORIGIN || it.startsWith("$ORIGIN/") }
        capacitor.attach(webView, CapacitorHost.PluginUtils.getPluginClasses(), serverUrl, listOf(ORIGIN), this)
        capacitor.restoreInstanceState(savedInstanceState)
        capacitor.bridge?.addWebViewListener(PageListener())
        // A download asks the page for the name its link gives, then prompts (DownloadPromptCallback).
        webView.setDownloadListener { url, _, contentDisposition, mimeType, _ ->
            webView.evaluateJavascript(DOWNLOAD_NAME_SCRIPT, DownloadPromptCallback(this, url, contentDisposition, mimeType) as ValueCallback<String>)
        }
        if (config.healthEnabled) installHealth()
        onBackPressedDispatcher.addCallback(this, BackHandler())
        webView.addJavascriptInterface(PageRequests(), "AppMintPage")
        startAdsAndBilling()

        val splash = createSplashView(Color.parseColor(config.splashColor(this)))
        contentLayout.addView(splash)
        splashView = splash
        splashShownAt = SystemClock.elapsedRealtime()
        splash.postDelayed(SplashAutoHide(this, splash, 0), config.splashDurationMs)
        refreshNavigation()
        startAppServices()
        loadStartPage()
    }

    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        capacitor.handleNotificationTap(intent)
        pageOf(intent.getStringExtra("deep_link_url"))?.let { deepLink = it; loadStartPage() }
    }

    /** The page a deep link opens: a shortcut URL whose host is this package opens its route on [ORIGIN]; a blank link is none. */
    fun pageOf(link: String?): String? {
        val uri = Uri.parse(link?.ifBlank { null } ?: return null)
        return if (uri.host != packageName) link else uri.buildUpon().scheme("https").encodedAuthority(Uri.parse(ORIGIN).authority).build().toString()
    }

    /** The deep link the activity was started with, else the selected tab's page, else the configured start page. */
    fun loadStartPage() {
        webView.loadUrl(deepLink ?: tabs.getOrNull(selectedTab)?.url ?: config.startUrl)
    }

    fun reload() {
        errorLayout.visibility = View.GONE
        webView.visibility = View.VISIBLE
        if (webView.url == null) loadStartPage() else webView.reload()
    }

    /** 1 while a page loads (the progress bar shows), 0 when it is done. */
    fun setLoadingState(state: Int) {
        if (state == 0) progressBar.visibility = View.GONE else ActivityTask(this, 2).run()
    }

    fun selectTab(index: Int) {
        selectedTab = index
        refreshNavigation()
    }

    fun refreshNavigation() {
        navBar.show(tabs.mapIndexed { i, tab -> NavItem(NavBar.iconFor(tab.label, i), tab.label, { TabClickListener(this, i).onClick(null); kotlin.Unit }) }, selectedTab)
    }

    fun preferredOrientation(): Int = when (config.orientation) {
        "portrait" -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        "landscape" -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    fun update() {
        refreshNavigation()
    }

    fun dpToPx(dp: Int): Int = Math.round(dp * resources.displayMetrics.density)

    fun isBillingReady(): Boolean = billingManager?.ready == true

    fun createSplashView(color: Int): View = View(this).apply {
        setBackgroundColor(color)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun onSplashHidden() {
        keepSplash = false
        splashView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        splashView = null
    }

    private inner class PageListener : WebViewListener() {
        override fun onPageStarted(view: WebView) {
            setLoadingState(1)
        }

        override fun onPageLoaded(view: WebView) {
            setLoadingState(0)
        }

        override fun onReceivedError(view: WebView) {
            setLoadingState(0)
            webView.visibility = View.INVISIBLE
            errorLayout.visibility = View.VISIBLE
        }
    }

    /** Back: the WebView's history first, then the page's backButton listener, else the activity finishes. */
    private inner class BackHandler : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (webView.canGoBack()) return webView.goBack()
            val app = capacitor.bridge?.getPlugin("App")?.instance as? AppMintAppPlugin
            if (app?.deliverBack(false) == true) return
            finish()
        }
    }

    /** Pushes show in the page while it is in front (PushPresenter). */
    override fun onResume() {
        super.onResume()
        PushPresenter.attach(this)
        EventQueueHelper.liveDelivery = EventSink { event, callback, json -> emitBridgeEvent(event, callback, json); true }
        // Events queued while the page was away; before the page has loaded, markReady hands them on.
        if (isReady) EventQueueHelper.replayQueue(this)
    }

    override fun onPause() {
        PushPresenter.detach(this)
        EventQueueHelper.liveDelivery = null
        super.onPause()
    }

    /** The page's health API: the native DorleTec.health… methods, and AppMint.health injected into each loaded page. */
    fun installHealth() {
        val bridge = HealthBridge(this, config, AccessCheck(webView, ORIGIN), AccessGate(this), HealthStore(this))
        webView.addJavascriptInterface(HealthInterface(webView, bridge), "DorleTec")
        capacitor.bridge?.addWebViewListener(object : WebViewListener() {
            override fun onPageLoaded(view: WebView) = view.evaluateJavascript(HealthBridge.HealthUtils.getScript(), null)
        })
    }

    @JvmField var adsInitialized = false
    @JvmField var adsInitializing = false
    @JvmField var adLoadPending = false
    @JvmField var adLoadStarted = false
    @JvmField var interstitialAd: InterstitialAd? = null
    @JvmField var lastInterstitialClosedAt = 0L
    @JvmField var rewardedAd: RewardedAd? = null
    @JvmField var rewardEarned = false
    @JvmField var isReady = false
    @JvmField val pendingActions = ArrayList<Function0<*>>()
    val inAppBridge by lazy { InAppBridge(this) }

    /** The page's purchase and ad bridges, billing and the ads SDK, as configured (from onCreate). */
    private fun startAdsAndBilling() {
        webView.addJavascriptInterface(inAppBridge, "AppMintInApp")
        webView.addJavascriptInterface(AdsBridge(), "AppMintAds")
        capacitor.bridge?.addWebViewListener(object : WebViewListener() {
            override fun onPageLoaded(view: WebView) = markReady()
        })
        if (config.iapProductId.isNotBlank()) startBilling(config.iapProductId)
        if (!config.adsEnabled) return AdCheck.reportStatus(this, "ads_disabled")
        // Loads wait for the ads SDK's initialisation (AdInitCompleteListener).
        adLoadPending = true
        adsInitializing = true
        MobileAds.initialize(this, AdInitCompleteListener(this))
    }

    /** The page has loaded: actions held for it (DispatchTask2 kind 16) and queued events go to it now. */
    fun markReady() {
        isReady = true
        EventQueueHelper.replayQueue(this)
        val actions = ArrayList(pendingActions)
        pendingActions.clear()
        actions.forEach { it.invoke() }
    }

    fun startBilling(productId: String) {
        billingManager = BillingManager(this, productId).also {
            it.purchasesListener = { products -> inAppBridge.onPurchased(products) }
            it.connect()
        }
    }

    /** Loads the banner at the bottom of the content and the full-screen ads, once the ads SDK is initialised. */
    fun startAdLoad() {
        if (config.admobBannerId.isNotBlank()) {
            val banner = AdView(this)
            banner.setAdSize(AdSize.BANNER)
            banner.setAdUnitId(config.admobBannerId)
            contentLayout.addView(banner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
            contentLayout.post(DispatchTask2(18, this, banner))
        }
        reloadInterstitial()
        reloadRewarded()
    }

    fun reloadInterstitial() {
        if (!config.interstitialEnabled || config.interstitialAdId.isBlank()) return
        InterstitialAd.load(this, config.interstitialAdId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                ad.setFullScreenContentCallback(InterstitialCallback(this@WebViewActivity))
                interstitialAd = ad
            }
        })
    }

    fun reloadRewarded() {
        if (!config.rewardedEnabled || config.rewardAdId.isBlank()) return
        RewardedAd.load(this, config.rewardAdId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                ad.setFullScreenContentCallback(RewardedCallback(this@WebViewActivity))
                rewardedAd = ad
            }
        })
    }

    fun showInterstitial() = interstitialAd?.show(this) ?: reportAdError(this, "interstitial", "not_loaded")

    fun showRewarded() = rewardedAd?.show(this) { rewardEarned = true } ?: reportAdError(this, "rewarded", "not_loaded")

    fun isTearingDown(): Boolean = isDestroyed

    /** window.AppMintAds: the page asks for a full-screen ad; it hears back through appmint:adclosed or appmint:aderror. */
    private inner class AdsBridge {
        @JavascriptInterface
        fun showInterstitial() = runOnUiThread { this@WebViewActivity.showInterstitial() }

        @JavascriptInterface
        fun showRewarded() = runOnUiThread { this@WebViewActivity.showRewarded() }
    }

    /** Sends a download straight to Downloads, with the page's cookies; a failure is told to the user. */
    fun startDownload(url: String, mimeType: String?, fileName: String) {
        try {
            val request = DownloadManager.Request(Uri.parse(url)).setMimeType(mimeType).setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            CookieManager.getInstance().getCookie(url)?.let { request.addRequestHeader("Cookie", it) }
            (getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        } catch (e: Exception) {
            WebViewTask2(4, this, e).run()
        }
    }

    /** A data: URL's image, decoded here with no download; "open" shows it in the image viewer. */
    fun handleUrl(url: String, fileName: String, action: String) {
        val dialog = DialogFactory.create(this).create()
        try {
            val data = url.substringAfter(',')
            val bytes = if (url.substringBefore(',').endsWith(";base64")) Base64.decode(data, Base64.DEFAULT) else Uri.decode(data).toByteArray()
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw java.io.IOException("not an image")
            val file = File(File(cacheDir, "images").apply { mkdirs() }, File(fileName).name).apply { writeBytes(bytes) }
            TaskRunnable(dialog, this, bitmap, file, 3).run()
        } catch (e: Exception) {
            CallbackRunnable(dialog, this, e, 7).run()
        }
    }

    /** A full-screen layer over the content for the image viewer; its close button removes it. */
    fun getOverlayRoot(): ViewGroup = FrameLayout(this).also {
        it.isClickable = true
        contentLayout.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** An NFC tag write failed: the page's request is rejected with the code and message. */
    fun onNfcWriteFailed(callbackId: String, code: String, message: String) = rejectCallback(callbackId, code, message)

    /** Crash and ANR reports start; app events and prompts come to this activity. */
    private fun startAppServices() {
        webView.addJavascriptInterface(bluetoothBridge, "AppMintBluetooth")
        webView.addJavascriptInterface(smsConsent, "AppMintSmsConsent")
        webView.addJavascriptInterface(NfcWriter(this), "AppMintNfc")
        webView.addJavascriptInterface(WebApiPolyfills.SmsSender(this), "AppMintSms")
        CrashReporter.start(this)
        EventDispatcher.activityRef = WeakReference(this)
        PromptPresenter.currentActivity = WeakReference(this)
    }

    /** The page's Web Bluetooth, SMS consent and the NFC success signal (NfcWriter). */
    val bluetoothBridge by lazy { BluetoothBridge(this) }
    val smsConsent by lazy { WebApiPolyfills.SmsUserConsent(this) }
    @JvmField val signalHelper: Lazy<SignalHelper> = lazy { SignalHelper(this) }

    /** Answers the page's request [id]: its resolver waits in window.__appmintReplies. */
    fun resolveCallback(id: String, result: JSONObject) {
        val key = JSONObject.quote(id)
        webView.evaluateJavascript("(function(r){var R=window.__appmintReplies,f=R&&R[$key];if(f){delete R[$key];f(r);}})($result);", null)
    }

    fun rejectCallback(id: String, code: String, message: String) =
        resolveCallback(id, JSONObject().put("ok", false).put("code", code).put("message", message))

    /** The file pick that DispatchTask's default kind launched; the picker's result ends it. */
    @JvmField var pendingFileRequestId: String? = null
    val filePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val id = pendingFileRequestId ?: return@registerForActivityResult
        pendingFileRequestId = null
        val uri = result.data?.data
        finishFilePick(uri != null, uri, id, if (uri == null) "cancelled" else null)
    }

    /** A file pick's end to the page: appmint:file with the request id and the file, or why there is none. */
    fun finishFilePick(ok: Boolean, uri: Uri?, requestId: String, error: String?) =
        emitBridgeEvent("appmint:file", "onAppMintFile", JSONObject().put("requestId", requestId).put("ok", ok).put("uri", uri?.toString()).put("error", error).toString())

    /** The contact pick the page asked for ("contact"); DispatchTask kind 7 hands the picked contact on. */
    @JvmField var pendingContactRequestId = ""
    val contactPickerLauncher = registerForActivityResult(ActivityResultContracts.PickContact()) { uri ->
        // A cancelled pick reads as no contact.
        DispatchTask(this, uri ?: Uri.EMPTY, pendingContactRequestId, 7).run()
    }

    /** The page's code scans ("scan"), each answered to its request, and its geofences ("geofence"). */
    val codeScanner by lazy { CodeScannerBridge(this) { id, result -> resolveCallback(id, result) } }
    val geofences by lazy { GeofenceBridge(this) }

    /** A native step's answer to the page's request [key] (DispatchingCallback's default kind). */
    fun handleResult(key: String, value: String) =
        emitBridgeEvent("appmint:result", "onAppMintResult", JSONObject().put("key", key).put("value", value).toString())

    /** Native news for the page, from any thread: window[callback](detail), then the DOM event [event]. */
    fun emitBridgeEvent(event: String, callback: String, json: String) = runOnUiThread { webView.evaluateJavascript(eventScript(event, callback, json), null) }

    /** A new app value goes to the page: window.onAppMintValue(value), then the DOM event appmint:value. */
    fun onAppEvent(event: AppEvent) {
        if (event !is AppEvent.Value.Updated) return
        val value = JSONObject.quote(event.value)
        webView.evaluateJavascript("(function(){var d=$value;if(typeof window.onAppMintValue==='function')window.onAppMintValue(d);window.dispatchEvent(new CustomEvent('appmint:value',{detail:d}));})()", null)
    }

    /** The WebView a print request renders its HTML in (DispatchRunnable). */
    @JvmField var printWebView: WebView? = null
    /** The menu command that asks for an in-app review. */
    @JvmField var reviewAction: String? = null
    @JvmField val reviewLauncher: Lazy<ReviewLauncher> = lazy { ReviewLauncher(this) }
    /** PDFs of the current page, rendered off-screen with its assets served by Capacitor's local server. */
    val pdfPrinter by lazy {
        PdfPrinter(this, PdfHost { webView.url ?: config.startUrl },
            RequestInterceptor { capacitor.bridge?.localServer?.shouldInterceptRequest(it) }, null,
            PdfErrorHandler { runOnUiThread(it) }, null, PdfResultCallback { id, result -> resolveCallback(id, result) })
    }
    private val commands = CommandHandler()

    fun commandHandler() = commands

    inner class CommandHandler {
        /** The app's page in the system settings. */
        fun showSettings() = startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))

        /** The page shows the command's screen: the DOM event appmint:command. */
        fun show(command: String) =
            webView.evaluateJavascript("window.dispatchEvent(new CustomEvent('appmint:command',{detail:${JSONObject.quote(command)}}));", null)
    }

    /** window.AppMintPage.request(key, id, json): a page request, handled on the main thread. */
    inner class PageRequests {
        @JavascriptInterface
        fun request(key: String, label: String, json: String) = runOnUiThread(WebViewJsonRunnable(this@WebViewActivity, key, label, json))
    }

    companion object {
        /**
         * A page request: "pdf" (json: the options; the result comes when the file is made), "print" (json: the HTML
         * to print) or "command" (json: the menu command). The answer goes to the page's reply id, label.
         */
        @JvmStatic
        fun processJsonRequest(activity: WebViewActivity, key: String, label: String, json: String, result: JSONObject) {
            when (key) {
                "pdf" -> {
                    val printer = activity.pdfPrinter
                    val job = printer.parseOptions(json, label) ?: return
                    return DispatchTask(printer, job, label, 4).run()
                }
                "print" -> DispatchRunnable(activity, json, activity.webView.url, activity.webView.url, 3).run()
                "command" -> WebViewCommandTask(activity, json, 0).run()
                // A code (json: {formats}); the scan's end answers the request.
                "scan" -> return DispatchTask(activity.codeScanner, label, json, 1).run()
                // A contact, to appmint:contacts.
                "contact" -> {
                    activity.pendingContactRequestId = label
                    activity.contactPickerLauncher.launch(null)
                }
                // A file (json: its MIME type), to appmint:file.
                "file" -> DispatchTask(activity, label, json, 8).run()
                // The geofence label (json: {latitude, longitude, radius}); appmint:geofence-added tells how its adding went.
                "geofence" -> activity.geofences.add(label, json)
                else -> return activity.resolveCallback(label, result.put("ok", false).put("code", "unknown-request").put("message", key))
            }
            activity.resolveCallback(label, result.put("ok", true))
        }

        /** The origin Capacitor serves the app's web assets from. */
        const val ORIGIN = "https://appassets.androidplatform.net"

        /** Background events (EventQueueHelper) reach the page as window[callback](detail), then the DOM event. */
        @JvmStatic
        fun eventScript(event: String, callback: String, json: String) =
            "(function(){var d=$json,f=window[${JSONObject.quote(callback)}];if(typeof f==='function')f(d);window.dispatchEvent(new CustomEvent(${JSONObject.quote(event)},{detail:d}));})()"

        /** "true" when the page's contextmenu listener called preventDefault, else "false". */
        const val CONTEXT_MENU_SCRIPT =
            "(function(){return !document.dispatchEvent(new MouseEvent('contextmenu',{bubbles:true,cancelable:true}));})()"

        /** Read to make sure the class is initialised; it holds no state. */
        @JvmField
        val initialized = true

        /** The name the clicked link's download attribute gives, as JSON; null when it gives none. */
        const val DOWNLOAD_NAME_SCRIPT =
            "(function(){var a=document.activeElement;return a&&a.getAttribute&&a.getAttribute('download')||null;})()"

        @JvmStatic
        fun guessFileName(url: String, contentDisposition: String?, mimeType: String?): String =
            URLUtil.guessFileName(url, contentDisposition, mimeType)

        /** A data: URL holds the file itself, so it needs no download. */
        @JvmStatic
        fun isDirectUrl(url: String): Boolean = url.startsWith("data:", ignoreCase = true)

        @JvmStatic
        fun setFlag(prefs: SharedPreferences, key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

        /** Tells the page that a full-screen ad could not show: the DOM event appmint:aderror. */
        @JvmStatic
        fun reportAdError(activity: WebViewActivity, kind: String, reason: String) {
            Log.w("WebViewActivity", "$kind ad: $reason")
            activity.webView.evaluateJavascript("window.dispatchEvent(new CustomEvent('appmint:aderror',{detail:{kind:${JSONObject.quote(kind)},reason:${JSONObject.quote(reason)}}}));", null)
        }
    }
}
