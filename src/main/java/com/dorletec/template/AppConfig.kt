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
    /** The asset played for pushes (copied to NotifSoundStore); empty for the default sound. */
    val pushSound: String? = context.getString(R.string.push_sound)
    /** The AppMint push backend's base URL; empty sends no reports. */
    val pushEndpoint: String = context.getString(R.string.push_endpoint)
    /** Whether the page gets AppMint.health (Health Connect); off unless the build turns it on. */
    @JvmField var healthEnabled: Boolean = context.resources.getBoolean(R.bool.health_enabled)
    val crashEndpoint: String = context.getString(R.string.crash_endpoint)

    val adsEnabled: Boolean = context.resources.getBoolean(R.bool.ads_enabled)
    var admobBannerId: String = context.getString(R.string.admob_banner_id)
    var mrecAdId: String = context.getString(R.string.mrec_ad_id)
    @JvmField var interstitialEnabled: Boolean = context.resources.getBoolean(R.bool.interstitial_enabled)
    var interstitialAdId: String = context.getString(R.string.interstitial_ad_id)
    @JvmField var rewardedEnabled: Boolean = context.resources.getBoolean(R.bool.rewarded_enabled)
    var rewardAdId: String = context.getString(R.string.reward_ad_id)
    var rewardedInterstitialAdId: String = context.getString(R.string.rewarded_interstitial_ad_id)
    var appOpenAdId: String = context.getString(R.string.app_open_ad_id)
    val iapProductId: String = context.getString(R.string.iap_product_id)
    /** The menu command that asks for an in-app review. */
    val reviewAction: String = context.getString(R.string.review_action)

    /** The splash background as #RRGGBB, from the theme-dependent colour resource. */
    fun splashColor(context: Context): String = "#%06X".format(context.getColor(R.color.splash_color) and 0xFFFFFF)

    companion object {
        @JvmStatic
        fun from(context: Context) = AppConfig(context)
    }
}
