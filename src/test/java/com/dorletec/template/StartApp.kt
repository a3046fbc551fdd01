/*
 * Launches WebViewActivity from the package's launch intent. It can be given a data URI and string
 * extras from system properties. It then prints the loaded URL, the title, the visibility of the
 * splash, progress and error views, the tab labels and the registered plugin names. It makes no
 * assertions and only reports what came up.
 */
package com.dorletec.template

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.getcapacitor.annotation.CapacitorPlugin
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app under Robolectric and prints what the screen holds; not a test (surefire's
 * default includes skip it). README: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * [-Dstart.url=<deep link>] [-Dstart.extras=key=value,key2=value2]
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        DeviceWebView.install()
        val context = RuntimeEnvironment.getApplication()
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        System.getProperty("start.url")?.let { launcher.data = Uri.parse(it) }
        // Extras are comma separated; entries without '=' are dropped and each key ends at the
        // first '=', so "a=b=c,x" gives a="b=c" and skips x.
        System.getProperty("start.extras")?.split(',')?.filter { '=' in it }
            ?.forEach { launcher.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, launcher).create().start().resume().visible().get()
        ShadowLooper.idleMainLooper()

        // A view counts as shown only when it is visible and still attached to a parent; a null
        // view counts as hidden.
        fun shown(view: View?) = if (view?.visibility == View.VISIBLE && view.parent != null) "shown" else "hidden"
        val tabs = activity.findViewById<LinearLayout>(R.id.tab_bar)
        println("activity: ${launcher.component?.className}")
        println("loaded url: ${shadowOf(activity.webView).lastLoadedUrl}")
        println("title: ${activity.title}")
        println("splash: ${shown(activity.splashView)}, progress: ${shown(activity.progressBar)}, error: ${shown(activity.errorLayout)}")
        // Tab labels may hold line breaks, which are turned into spaces so each tab fits on one
        // output line.
        println("tabs: " + (0 until tabs.childCount).joinToString(" | ") { (tabs.getChildAt(it) as TextView).text.toString().replace('\n', ' ') })
        val bridge = activity.capacitor.bridge!!
        // Plugin names come from the CapacitorPlugin annotation, falling back to the class's
        // simple name when the annotation or its name is missing or empty. Only the plugins the
        // bridge actually registered are listed.
        val plugins = CapacitorHost.PluginUtils.filterPlugins(activity, CapacitorHost.PluginUtils.getPluginClasses())
            .map { it.getAnnotation(CapacitorPlugin::class.java)?.name?.ifEmpty { null } ?: it.simpleName }
            .filter { bridge.getPlugin(it) != null }
        println("plugins (${plugins.size}): ${plugins.joinToString(", ")}")
    }
}
