/*
 * Builds and wires the Capacitor plugin layer onto an existing WebView for a HostActivity.
 * attach() is the entry point, and its steps run in a fixed order. It chooses the plugin list
 * through PluginUtils, runs Cordova's setup, and creates a HostBridge under a temporarily
 * rewritten launch intent. It then installs the native message channel and the document-start
 * scripts, and finally puts the WebView settings back as they were. The companion object uses
 * reflection on Capacitor's Bridge to reach its private message handler. The bridge, jsInjector
 * and scriptString fields are filled during attach() and are read by the later steps and by
 * handleNotificationTap and restoreInstanceState.
 */
package com.dorletec.template

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.WebView

import com.capacitorjs.plugins.actionsheet.ActionSheetPlugin
import com.capacitorjs.plugins.app.AppPlugin
import com.capacitorjs.plugins.applauncher.AppLauncherPlugin
import com.capacitorjs.plugins.browser.BrowserPlugin
import com.capacitorjs.plugins.calendar.CalendarPlugin
import com.capacitorjs.plugins.camera.CameraPlugin
import com.capacitorjs.plugins.clipboard.ClipboardPlugin
import com.capacitorjs.plugins.device.DevicePlugin
import com.capacitorjs.plugins.dialog.DialogPlugin
import com.capacitorjs.plugins.filesystem.FilesystemPlugin
import com.capacitorjs.plugins.filetransfer.FileTransferPlugin
import com.capacitorjs.plugins.fileviewer.FileViewerPlugin
import com.capacitorjs.plugins.geolocation.GeolocationPlugin
import com.capacitorjs.plugins.haptics.HapticsPlugin
import com.capacitorjs.plugins.keyboard.KeyboardPlugin
import com.capacitorjs.plugins.localnotifications.LocalNotificationsPlugin
import com.capacitorjs.plugins.network.NetworkPlugin
import com.capacitorjs.plugins.preferences.PreferencesPlugin
import com.capacitorjs.plugins.privacyscreen.PrivacyScreenPlugin
import com.capacitorjs.plugins.screenorientation.ScreenOrientationPlugin
import com.capacitorjs.plugins.screenreader.ScreenReaderPlugin
import com.capacitorjs.plugins.share.SharePlugin
import com.capacitorjs.plugins.statusbar.StatusBarPlugin
import com.capacitorjs.plugins.textzoom.TextZoomPlugin
import com.capacitorjs.plugins.toast.ToastPlugin
import com.elylucas.capscreenbrightness.ScreenBrightnessPlugin
import com.getcapacitor.MessageHandler
import com.getcapacitor.community.database.sqlite.CapacitorSQLitePlugin
import com.getcapacitor.community.keepawake.KeepAwakePlugin
import com.getcapacitor.community.speechrecognition.SpeechRecognition
import com.getcapacitor.community.tts.TextToSpeechPlugin
import com.getcapacitor.cordova.MockCordovaInterfaceImpl
import com.getcapacitor.cordova.MockCordovaWebViewImpl
import com.getcapacitor.plugin.CapacitorCookies
import com.dorletec.template.plugins.AppMintActionSheetPlugin
import com.dorletec.template.plugins.AppMintAppPlugin
import com.dorletec.template.plugins.AppMintCookiesPlugin
import com.dorletec.template.plugins.AppMintKeyboardPlugin
import com.dorletec.template.plugins.AppMintSharePlugin
import com.dorletec.template.plugins.AppwrightDocScannerPlugin
import com.dorletec.template.plugins.AppwrightGalleryPlugin
import com.dorletec.template.plugins.AppwrightHapticsPlugin
import com.dorletec.template.plugins.AppwrightLiveProgressPlugin
import com.dorletec.template.plugins.AppwrightSystemPalettePlugin
import com.dorletec.template.plugins.AppwrightWidgetPlugin
import com.dorletec.template.plugins.BarcodeScannerPlugin
import com.dorletec.template.plugins.CapacitorBarcodeScannerPlugin
import com.dorletec.template.plugins.InAppReviewPlugin
import com.dorletec.template.plugins.PushNotificationsPlugin
import com.dorletec.template.plugins.SplashScreenPlugin
import com.dorletec.template.plugins.TorchPlugin

import getcapacitor.community.contacts.ContactsPlugin

import io.capawesome.capacitorjs.plugins.appupdate.AppUpdatePlugin
import io.capawesome.capacitorjs.plugins.badge.BadgePlugin

import java.lang.reflect.InvocationTargetException

import org.json.JSONObject

import core.BridgeCallbacks
import core.BridgeConfig
import core.BridgeJavascriptInterface
import core.BridgeMessageListener
import com.getcapacitor.Bridge as CapacitorBridge
import org.apache.cordova.ConfigXmlParser as ConfigXmlReader
import core.CookiesJavascriptInterface
import core.HostActivity
import core.HostBridge
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature

/**
 * Owns at most one HostBridge per instance; attach() must run before handleNotificationTap or
 * restoreInstanceState can do anything, since both return quietly while bridge is null.
 */
class CapacitorHost(@JvmField val activity: HostActivity) {
    /**
     * Set only by a successful HostBridge construction in attach(); reset to null when any step of
     * attach() throws.
     */
    @JvmField
    var bridge: HostBridge? = null

    /**
     * Capacitor's internal JS injector object, fetched by reflection in prepareJsInjector; typed
     * Any because only its getScriptString method is called.
     */
    @JvmField
    var jsInjector: Any? = null

    /**
     * Injector script with the listener shim appended; attach() dereferences it with !! when
     * registering document-start JavaScript, so prepareJsInjector must have run first.
     */
    @JvmField
    var scriptString: String? = null

    /** True when the WebView lacks DOCUMENT_START_SCRIPT support. */
    @JvmField
    var documentStartUnsupported: Boolean = false

    /**
     * Stateless helpers that shape the launch intent and the plugin class list before the bridge
     * is built.
     */
    object PluginUtils {
        /**
         * Returns a copy rather than mutating the caller's intent; a null intent yields null.
         */
        @JvmStatic
        fun rewriteDeepLink(intent: Intent?): Intent? {
            intent ?: return null
            // A non-blank deep_link_url extra wins: the copy becomes ACTION_VIEW with that string
            // as its data, whatever the original action was.
            val deepLink = intent.getStringExtra("deep_link_url")
            if (!deepLink.isNullOrBlank()) {
                return Intent(intent).apply {
                    action = Intent.ACTION_VIEW
                    data = Uri.parse(deepLink)
                }
            }

            // Lowercased so a scheme such as CONTENT still matches the ContentResolver constants.
            val scheme = intent.data?.scheme?.lowercase()
            // A VIEW intent opening a content or file URI is passed on with its data cleared, so
            // the bridge does not see that URI as the app's launch URL.
            if (intent.action == Intent.ACTION_VIEW &&
                (scheme == ContentResolver.SCHEME_CONTENT ||
                    scheme == ContentResolver.SCHEME_FILE)
            ) {
                return Intent(intent).setData(null)
            }
            return intent
        }

        /**
         * Builds the full plugin list in a fixed order; the two barcode scanner entries go last
         * and are present only if their classes can be loaded.
         */
        @JvmStatic
        fun getPluginClasses(): ArrayList<Class<*>> {
            // Each barcode scanner plugin is only registered when its class loads at runtime.
            val barcodeScanner = try {
                // Touching the Companion forces class initialisation, so a missing dependency
                // surfaces here as a Throwable (for example NoClassDefFoundError) and turns into
                // null.
                BarcodeScannerPlugin.Companion
                BarcodeScannerPlugin::class.java
            } catch (e: Throwable) {
                null
            }
            val capacitorBarcodeScanner = try {
                CapacitorBarcodeScannerPlugin.Companion
                CapacitorBarcodeScannerPlugin::class.java
            } catch (e: Throwable) {
                null
            }
            // filterNotNullTo drops whichever scanner classes failed to load, so the result holds
            // 44 to 46 classes.
            return arrayOf<Class<*>?>(
                HapticsPlugin::class.java,
                SharePlugin::class.java,
                ClipboardPlugin::class.java,
                DevicePlugin::class.java,
                AppPlugin::class.java,
                FilesystemPlugin::class.java,
                PreferencesPlugin::class.java,
                StatusBarPlugin::class.java,
                DialogPlugin::class.java,
                ToastPlugin::class.java,
                ActionSheetPlugin::class.java,
                KeyboardPlugin::class.java,
                ScreenOrientationPlugin::class.java,
                NetworkPlugin::class.java,
                AppLauncherPlugin::class.java,
                BrowserPlugin::class.java,
                CameraPlugin::class.java,
                GeolocationPlugin::class.java,
                ScreenReaderPlugin::class.java,
                TextZoomPlugin::class.java,
                FileViewerPlugin::class.java,
                FileTransferPlugin::class.java,
                CalendarPlugin::class.java,
                KeepAwakePlugin::class.java,
                ScreenBrightnessPlugin::class.java,
                InAppReviewPlugin::class.java,
                AppUpdatePlugin::class.java,
                BadgePlugin::class.java,
                SpeechRecognition::class.java,
                PrivacyScreenPlugin::class.java,
                TextToSpeechPlugin::class.java,
                AppwrightHapticsPlugin::class.java,
                AppwrightDocScannerPlugin::class.java,
                AppwrightSystemPalettePlugin::class.java,
                AppwrightLiveProgressPlugin::class.java,
                AppwrightWidgetPlugin::class.java,
                TorchPlugin::class.java,
                SplashScreenPlugin::class.java,
                AppwrightGalleryPlugin::class.java,
                AppMintCookiesPlugin::class.java,
                LocalNotificationsPlugin::class.java,
                PushNotificationsPlugin::class.java,
                CapacitorSQLitePlugin::class.java,
                ContactsPlugin::class.java,
                barcodeScanner,
                capacitorBarcodeScanner,
            ).filterNotNullTo(ArrayList<Class<*>>())
        }

        /**
         * Returns a filtered plugin list:
         * 1. Replaces plugin classes that have an entry in [pluginOverrides] with the override.
         * 2. Drops LocalNotificationsPlugin if POST_NOTIFICATIONS is not requested
         *    but keeps everything else.
         */
        @JvmStatic
        fun filterPlugins(context: Context, classes: ArrayList<Class<*>>): ArrayList<Class<*>> {
            // Each class is swapped by its fully qualified name; for example AppPlugin becomes
            // AppMintAppPlugin, while classes without an entry pass through unchanged and keep
            // their position.
            val result = classes.mapTo(ArrayList<Class<*>>(classes.size)) { plugin ->
                CapacitorHost.pluginOverrides[plugin.name] ?: plugin
            }
            // The package manager is queried only when the local notifications plugin is actually
            // in the list.
            val needsFilter = result.any {
                it.name == "com.capacitorjs.plugins.localnotifications.LocalNotificationsPlugin"
            }
            if (!needsFilter) return result
            try {
                val packageInfo = context.packageManager.getPackageInfo(
                    context.packageName,
                    android.content.pm.PackageManager.GET_PERMISSIONS,
                )
                // requestedPermissions can be null for a package that declares no permissions;
                // that case falls through to removal.
                val requested = packageInfo.requestedPermissions
                if (requested != null && requested.contains(android.Manifest.permission.POST_NOTIFICATIONS)) return result
            } catch (e: Exception) {
                // Unreadable package info is treated as a missing permission.
            }
            // Remove LocalNotificationsPlugin
            return result.filterTo(ArrayList<Class<*>>()) {
                // Only the local notifications class is removed; every other entry, including
                // overrides, is kept in order.
                it.name != "com.capacitorjs.plugins.localnotifications.LocalNotificationsPlugin"
            }
        }
    }

    companion object {
        /**
         * Keys must be full class names because filterPlugins compares them against Class.name.
         */
        @JvmField
        val pluginOverrides: Map<String, Class<*>> = mapOf<String, Class<*>>(
            "com.capacitorjs.plugins.app.AppPlugin" to AppMintAppPlugin::class.java,
            "com.capacitorjs.plugins.actionsheet.ActionSheetPlugin" to AppMintActionSheetPlugin::class.java,
            "com.capacitorjs.plugins.keyboard.KeyboardPlugin" to AppMintKeyboardPlugin::class.java,
            "com.capacitorjs.plugins.share.SharePlugin" to AppMintSharePlugin::class.java,
        )

        /**
         * Routes page messages named androidBridge to Capacitor's private MessageHandler through
         * WebViewCompat's web message listener.
         */
        @JvmStatic
        @Throws(IllegalAccessException::class, NoSuchFieldException::class)
        fun addWebMessageBridge(hostBridge: HostBridge, view: WebView) {
            // Without listener support it returns and does nothing; addJavascriptInterfaces
            // installs the fallback channel under the same name.
            if (!WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) return
            // Reads Capacitor Bridge's private msgHandler field; if that field is renamed,
            // NoSuchFieldException reaches attach() and aborts it.
            val msgHandlerField = CapacitorBridge::class.java.getDeclaredField("msgHandler")
            msgHandlerField.isAccessible = true
            val messageHandler = msgHandlerField[hostBridge] as MessageHandler

            // The reply-proxy field is made accessible here and handed to BridgeMessageListener
            // together with the handler it belongs to.
            val jsReplyProxyField = MessageHandler::class.java.getDeclaredField("javaScriptReplyProxy")
            jsReplyProxyField.isAccessible = true
            // Removing first means a repeated call replaces the androidBridge listener instead of
            // registering a second one under the same name.
            WebViewCompat.removeWebMessageListener(view, "androidBridge")
            // Messages are accepted only from origins in hostBridge.allowedOriginRules.
            WebViewCompat.addWebMessageListener(
                view,
                "androidBridge",
                hostBridge.allowedOriginRules,
                BridgeMessageListener(jsReplyProxyField, messageHandler, hostBridge)
            )
        }

        /**
         * Installs the fallback androidBridge interface when web message listeners are
         * unavailable, and the cookies interface in every case where the cookies plugin exists.
         */
        @JvmStatic
        @Throws(IllegalAccessException::class, NoSuchFieldException::class)
        fun addJavascriptInterfaces(hostBridge: HostBridge, view: WebView, callbacks: BridgeCallbacks) {
            // Without web message listeners the bridge falls back to a JavaScript interface.
            if (!WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
                val msgHandlerField = CapacitorBridge::class.java.getDeclaredField("msgHandler")
                msgHandlerField.isAccessible = true
                val messageHandler = msgHandlerField[hostBridge] as MessageHandler
                // Remove-then-add keeps exactly one androidBridge interface across repeated calls.
                view.removeJavascriptInterface("androidBridge")
                view.addJavascriptInterface(
                    BridgeJavascriptInterface(hostBridge, messageHandler, callbacks),
                    "androidBridge"
                )
            }

            // Returns early if no plugin is registered under CapacitorCookies or if its instance
            // is not a CapacitorCookies.
            val cookiesPlugin =
                (hostBridge.getPlugin("CapacitorCookies")?.instance as? CapacitorCookies) ?: return
            view.removeJavascriptInterface("CapacitorCookiesAndroidInterface")
            view.addJavascriptInterface(
                CookiesJavascriptInterface(cookiesPlugin, callbacks),
                "CapacitorCookiesAndroidInterface"
            )
        }
    }

    /**
     * Each step runs only after the one before it succeeds; any failure leaves bridge null and
     * surfaces as IllegalStateException.
     */
    fun attach(
        view: WebView, pluginClasses: ArrayList<Class<*>>,
        deepLinkingUrl: String?,
        allowedDocumentStartJavaScriptOrigins: List<String>, callbacks: BridgeCallbacks
    ) {
        try {
            // The fixed app-assets origin gives scheme https and the host used for both the bridge
            // hostname and scheme.
            val appUri = Uri.parse("https://appassets.androidplatform.net")
            val scheme = appUri.scheme ?: "https"
            val host = appUri.host
                ?: throw IllegalArgumentException("origin 'https://appassets.androidplatform.net' has no host \u2014 Capacitor's script injection cannot be scoped")
            // Five settings are saved as nested pairs: first holds (javaScriptEnabled,
            // builtInZoomControls, domStorageEnabled) and second holds
            // (mediaPlaybackRequiresUserGesture, javaScriptCanOpenWindowsAutomatically). They are
            // written back at the end.
            val saved = view.settings.let {
                Triple(it.javaScriptEnabled, it.builtInZoomControls, it.domStorageEnabled) to
                    (it.mediaPlaybackRequiresUserGesture to it.javaScriptCanOpenWindowsAutomatically)
            }
            // Later assignments override earlier ones. The built config ends with hostname set to
            // the parsed host and scheme to the parsed scheme. zoomableWebView copies the saved
            // builtInZoomControls, debugging is on, logging is off, and the App plugin has
            // disableBackButtonHandler true.
            val webConfig =
                BridgeConfig.Builder().apply {
                    hostname = "localhost"
                    androidScheme = "https"
                    webDebuggingEnabled = null
                    zoomableWebView = false
                    loggingEnabled = true
                    pluginsConfiguration = HashMap()
                    context = activity
                    hostname = host
                    androidScheme = scheme
                    deepLinkingUrl?.let { serverUrl = it }
                    // allowNavigation stays at the builder default when no document-start origins
                    // are given.
                    if (allowedDocumentStartJavaScriptOrigins.isNotEmpty()) {
                        allowNavigation = allowedDocumentStartJavaScriptOrigins.toTypedArray()
                    }
                    zoomableWebView = saved.first.second; webDebuggingEnabled = true
                    pluginsConfiguration = BridgeConfig.parsePluginsConfig(
                        JSONObject().put("App", JSONObject().put("disableBackButtonHandler", true))
                    ); loggingEnabled = false
                }.build()
            // Computed before prepareJsInjector and injectListenerScript, because
            // injectListenerScript returns early when this is true.
            documentStartUnsupported =
                !WebViewFeature.isFeatureSupported("DOCUMENT_START_SCRIPT")
            // Parses the app's Cordova config once and pairs preferences with plugin entries,
            // which are passed in swapped order to init below.
            val cordovaConfig = run {
                val setup = ConfigXmlReader()
                setup.parse(activity.applicationContext)
                setup.preferences to setup.pluginEntries
            }
            activity.intent?.extras
            val cordovaInterface = MockCordovaInterfaceImpl(activity)
            val cordovaWebView = MockCordovaWebViewImpl(activity.applicationContext)
            cordovaWebView.init(
                cordovaInterface,
                cordovaConfig.second,
                cordovaConfig.first,
                view
            )
            // The Cordova interface is told about the plugin manager before HostBridge receives
            // it; a null manager fails the !! and aborts attach().
            val pluginManager = cordovaWebView.pluginManager.also { cordovaInterface.onCordovaInit(it) }
            // HostBridge reads activity.intent while it is constructed, so it sees the rewritten
            // deep link; finally restores the original even if construction throws.
            val rewrittenIntent = PluginUtils.rewriteDeepLink(activity.intent)
            val originalIntent = activity.intent
            activity.intent = rewrittenIntent
            try {
                bridge = HostBridge(
                    activity, view, PluginUtils.filterPlugins(activity, pluginClasses),
                    cordovaInterface, pluginManager!!, cordovaConfig.first,
                    webConfig, cordovaWebView, callbacks
                )
            } finally {
                activity.intent = originalIntent
            }
            // Order matters: the injector must be prepared before scriptString is used, and the
            // message channel is set up before the JavaScript interfaces, which check the same
            // feature flag.
            bridge?.let { addWebMessageBridge(it, view) }
            bridge?.let { prepareJsInjector(it) }
            bridge?.let { injectListenerScript(it, view) }
            // The full injector script is registered for the caller's origins only when origins
            // were given and document-start scripts are supported.
            if (bridge != null && allowedDocumentStartJavaScriptOrigins.isNotEmpty() && !documentStartUnsupported)
                WebViewCompat.addDocumentStartJavaScript(
                    view, scriptString!!,
                    allowedDocumentStartJavaScriptOrigins.toSet(),
                )
            bridge?.let { addJavascriptInterfaces(it, view, callbacks) }
            // Receives the restored original intent, not the rewritten copy.
            handleNotificationTap(activity.intent)
            // Loading is stopped before the saved settings are written back over whatever the
            // bridge set during construction.
            view.stopLoading()
            view.settings.apply {
                javaScriptEnabled = saved.first.first
                builtInZoomControls = saved.first.second
                domStorageEnabled = saved.first.third
                mediaPlaybackRequiresUserGesture = saved.second.first
                javaScriptCanOpenWindowsAutomatically = saved.second.second
            }
        } catch (e: Throwable) {
            // Throwable also catches Errors, so class loading failures inside the bridge are
            // logged and rewrapped the same way.
            Log.e("CapacitorHost", "plugin layer failed to attach: ${e.message}", e)
            bridge = null
            throw IllegalStateException("Capacitor plugin layer failed to attach", e)
        }
    }

    /**
     * Turns an intent carrying an appmint_capacitor_tap bundle into a new intent for the bridge
     * and strips that bundle from the original intent.
     */
    fun handleNotificationTap(intent: Intent?) {
        val tapIntent = intent?.run {
            getBundleExtra("appmint_capacitor_tap")?.let { tapExtras ->
                removeExtra("appmint_capacitor_tap")
                // The action key is removed so it is not copied into the new intent's extras. For
                // example, a bundle holding the action plus an id gives an intent with that action
                // and only the id extra.
                val action = tapExtras.getString("appmint_capacitor_tap_action")
                tapExtras.remove("appmint_capacitor_tap_action")
                // A missing action falls back to ACTION_MAIN, and the clip data of the incoming
                // intent is carried over.
                Intent(action ?: Intent.ACTION_MAIN).putExtras(tapExtras)
                    .also { it.clipData = this@run.clipData }
            }
        } ?: return
        // Failures inside the plugins are logged and not rethrown; nothing happens if attach()
        // never produced a bridge.
        try {
            bridge?.onNewIntent(tapIntent)
        } catch (e: Exception) {
            Log.e("CapacitorHost", "plugin lifecycle notification tap failed", e)
        }
    }

    /**
     * A null bundle, or a null bridge, makes this a no-op.
     */
    fun restoreInstanceState(bundle: Bundle?) {
        val saved = bundle ?: return
        bridge?.restoreInstanceState(saved)
    }

    @Throws(
        IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class
    )
    /**
     * Calls Capacitor Bridge's private getJSInjector and then its getScriptString, storing both
     * results for attach().
     */
    fun prepareJsInjector(hostBridge: HostBridge) {
        val getJsInjectorMethod = CapacitorBridge::class.java.getDeclaredMethod("getJSInjector")
        getJsInjectorMethod.isAccessible = true
        // A null injector becomes an IllegalStateException through error(), which attach() catches
        // and rewraps.
        jsInjector = getJsInjectorMethod(hostBridge)
            ?: error("Capacitor returned no JSInjector")

        // getMethod finds only public methods, so this depends on getScriptString being public on
        // the injector's class.
        val getScriptStringMethod = jsInjector!!.javaClass.getMethod("getScriptString")
        getScriptStringMethod.isAccessible = true
        // The appended shim makes Capacitor.addListener always return a promise that also carries
        // remove(). It also moves document's own addEventListener override onto
        // Document.prototype, sending calls on document to the override and calls elsewhere to the
        // original. The __appmintListenerPromise flag stops the first part from being applied
        // twice.
        scriptString = getScriptStringMethod(jsInjector!!) as String + """
(function(){var C=window.Capacitor;
if(!C||typeof C.addListener!=='function'||C.__appmintListenerPromise)return;
var add=C.addListener;C.__appmintListenerPromise=true;
C.addListener=function(){var h=add.apply(this,arguments);
if(!h||typeof h.then==='function')return h;
var p=Promise.resolve(h);p.remove=function(){return h.remove.apply(h,arguments);};return p;};})();
(function(){var d=document,o=Object.getOwnPropertyDescriptor(d,'addEventListener');
if(!o||typeof o.value!=='function'||!o.configurable)return;
var cap=o.value,P=Document.prototype,base=P.addEventListener;
delete d.addEventListener;
Object.defineProperty(P,'addEventListener',{configurable:true,enumerable:true,writable:true,
value:function addEventListener(){return(this===d?cap:base).apply(this,arguments);}});})();"""
    }

    /**
     * Registers only the listener shim, without Capacitor's injector script, limited to the
     * bridge's own app origin.
     */
    fun injectListenerScript(hostBridge: HostBridge, view: WebView) {
        // The script is added only when document-start scripts are supported.
        if (documentStartUnsupported) return
        val parsed = Uri.parse(hostBridge.appUrl)
        WebViewCompat.addDocumentStartJavaScript(
            view, """(function(){var C=window.Capacitor;
if(!C||typeof C.addListener!=='function'||C.__appmintListenerPromise)return;
var add=C.addListener;C.__appmintListenerPromise=true;
C.addListener=function(){var h=add.apply(this,arguments);
if(!h||typeof h.then==='function')return h;
var p=Promise.resolve(h);p.remove=function(){return h.remove.apply(h,arguments);};return p;};})();
(function(){var d=document,o=Object.getOwnPropertyDescriptor(d,'addEventListener');
if(!o||typeof o.value!=='function'||!o.configurable)return;
var cap=o.value,P=Document.prototype,base=P.addEventListener;
delete d.addEventListener;
Object.defineProperty(P,'addEventListener',{configurable:true,enumerable:true,writable:true,
value:function addEventListener(){return(this===d?cap:base).apply(this,arguments);}});})();""",
            setOf(
                "${parsed.scheme}://${parsed.authority}"
            )
        )
    }
}
