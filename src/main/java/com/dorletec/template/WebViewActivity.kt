package com.dorletec.template

import android.content.pm.ActivityInfo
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
import app.core.ActivityTask
import app.core.CrashReporter
import app.core.SplashAutoHide
import app.core.TabClickListener
import app.core.WebViewAction
import com.dorletec.template.billing.BillingManager
import com.dorletec.template.plugins.AppMintAppPlugin
import com.getcapacitor.WebViewListener
import core.BridgeCallbacks
import core.HostActivity
import java.lang.ref.WeakReference
import org.json.JSONObject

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
        WebViewAction(this, 0).run()
        setContentView(R.layout.activity_main)
        contentLayout = findViewById(R.id.content_layout)
        webView = findViewById(R.id.web_view)
        progressBar = findViewById(R.id.progress_bar)
        errorLayout = findViewById(R.id.error_layout)
        findViewById<View>(R.id.retry_button).setOnClickListener { reload() }
        navBar = NavBar(findViewById<LinearLayout>(R.id.tab_bar))
        config.tabs.mapTo(tabs) { Tab(it.first, it.second) }

        deepLink = intent.getStringExtra("deep_link_url") ?: intent.dataString
        capacitor = CapacitorHost(this)
        capacitor.attach(webView, CapacitorHost.PluginUtils.getPluginClasses(), deepLink, listOf(ORIGIN), this)
        capacitor.restoreInstanceState(savedInstanceState)
        capacitor.bridge?.addWebViewListener(PageListener())
        onBackPressedDispatcher.addCallback(this, BackHandler())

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

    /** Crash and ANR reports start; app events and prompts come to this activity. */
    private fun startAppServices() {
        CrashReporter.start(this)
        EventDispatcher.activityRef = WeakReference(this)
        PromptPresenter.currentActivity = WeakReference(this)
    }

    /** A new app value goes to the page: window.onAppMintValue(value), then the DOM event appmint:value. */
    fun onAppEvent(event: AppEvent) {
        if (event !is AppEvent.Value.Updated) return
        val value = JSONObject.quote(event.value)
        webView.evaluateJavascript("(function(){var d=$value;if(typeof window.onAppMintValue==='function')window.onAppMintValue(d);window.dispatchEvent(new CustomEvent('appmint:value',{detail:d}));})()", null)
    }

    companion object {
        /** The origin Capacitor serves the app's web assets from. */
        const val ORIGIN = "https://appassets.androidplatform.net"

        /** Read to make sure the class is initialised; it holds no state. */
        @JvmField
        val initialized = true
    }
}
