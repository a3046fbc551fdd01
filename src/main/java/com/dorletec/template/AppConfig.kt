package com.dorletec.template

import android.content.Context

/** The app's settings, from its resources (res/values/config.xml). */
class AppConfig private constructor(context: Context) {
    val appName: String = context.getString(R.string.app_name)
    val startUrl: String = context.getString(R.string.start_url)
    val orientation: String = context.getString(R.string.orientation)
    val splashDurationMs: Long = context.resources.getInteger(R.integer.splash_duration_ms).toLong()
    val tabs: List<Pair<String, String>> = context.resources.getStringArray(R.array.tab_labels)
        .zip(context.resources.getStringArray(R.array.tab_urls))
    val crashEndpoint: String = context.getString(R.string.crash_endpoint)

    /** The splash background as #RRGGBB, from the theme-dependent colour resource. */
    fun splashColor(context: Context): String = "#%06X".format(context.getColor(R.color.splash_color) and 0xFFFFFF)

    companion object {
        @JvmStatic
        fun from(context: Context) = AppConfig(context)
    }
}
