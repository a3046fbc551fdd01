package com.dorletec.template

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Handler

/** Black or white, whichever reads better on [background]. */
fun readableTextColor(background: Int): Int =
    if (Color.red(background) * 299 + Color.green(background) * 587 + Color.blue(background) * 114 > 150_000) Color.BLACK else Color.WHITE

/** Images, channels, colours and actions for AppMint pushes. */
object PushHelper {
    @JvmField
    val mainHandler: Handler = PushNotifier.mainHandler()

    open class ImageSet(@JvmField val image: Bitmap?, @JvmField val icon: Bitmap?)

    class SoundRef(@JvmField val uri: Uri, @JvmField val hash: String)

    class Colors(@JvmField val accent: Int, @JvmField val onFill: Int?, @JvmField val fill: Int?, @JvmField val timer: Int?)

    /** A tap on a push's card or button: reported as opened, and the inbox entry marked read. */
    @JvmStatic
    fun handleAction(activity: Activity, id: String, code: Int, link: String) {
        DeliveryBridge.report(activity, id, if (code < 0) "opened" else "action:$code")
        synchronized(PushInboxStore) {
            val inbox = PushInboxStore.load(activity)
            for (i in 0 until inbox.length()) inbox.optJSONObject(i)?.takeIf { it.optString("id") == id }?.put("read", true)
            PushInboxStore.save(activity, inbox)
        }
    }

    /** The push's picture and icon, fetched off the main thread; a minimal push gets neither. */
    fun loadImages(payload: PushPayload): ImageSet {
        if (payload.resolvedTemplate() == "minimal") return ImageSet(null, null)
        return ImageSet(if (payload.hasImage()) PushNotifier.loadBitmap(900, null, payload.imageUrl) else null,
            if (payload.iconUrl.isNotEmpty()) PushNotifier.loadBitmap(256, null, payload.iconUrl) else null)
    }

    /** One channel per sound: a channel's sound can't change once it is made. */
    fun channelId(payload: PushPayload, base: String, sound: SoundRef?): String =
        if (sound != null && payload.playsSound()) base + "_" + sound.hash else base

    fun ensureChannel(context: Context, channelId: String, base: String, name: String, sound: SoundRef?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java)
        // A new sound's channel replaces an earlier sound's, so settings show one per app; a silent push keeps them.
        for (old in manager.notificationChannels) {
            if (channelId != base && old.id != channelId && old.id.startsWith(base + "_")) manager.deleteNotificationChannel(old.id)
        }
        if (manager.getNotificationChannel(channelId) != null) return
        val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH)
        if (sound != null && channelId != base) {
            channel.setSound(sound.uri, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
        }
        manager.createNotificationChannel(channel)
    }

    fun roundIcon(bitmap: Bitmap): Bitmap = cropRounded(bitmap, 1.0f, minOf(bitmap.width, bitmap.height) / 2)

    /** The centre of [bitmap] at width/height [ratio], its corners rounded by [radius] px. */
    fun cropRounded(bitmap: Bitmap, ratio: Float, radius: Int): Bitmap {
        var width = bitmap.width
        var height = (width / ratio).toInt()
        if (height > bitmap.height) { height = bitmap.height; width = (height * ratio).toInt() }
        val out = Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888)
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(android.graphics.Matrix().apply { setTranslate(-(bitmap.width - width) / 2f, -(bitmap.height - height) / 2f) })
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.shader = shader }
        Canvas(out).drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius.toFloat(), radius.toFloat(), paint)
        return out
    }

    fun dp(context: Context, value: Float): Int = (value * context.resources.displayMetrics.density + 0.5f).toInt()

    /** [bitmap] scaled so that neither side exceeds [max] px. */
    fun scaleDown(bitmap: Bitmap, max: Int): Bitmap {
        val side = maxOf(bitmap.width, bitmap.height)
        if (side <= max) return bitmap
        return Bitmap.createScaledBitmap(bitmap, bitmap.width * max / side, bitmap.height * max / side, true)
    }

    /** The accent (or the app's tab colour); a banner fills with it, a countdown's timer takes it. */
    fun colors(context: Context, payload: PushPayload): Colors {
        val accent = payload.accentColor() ?: context.getColor(R.color.tab_selected)
        val template = payload.resolvedTemplate()
        return Colors(accent, if (template == "banner") readableTextColor(accent) else null,
            if (template == "banner") accent else null, if (template == "countdown") accent else null)
    }

    /** "Ends in 2h 5m", "Ends in 4m", or "Ended" once the moment has passed. */
    fun countdownCaption(payload: PushPayload, now: Long): String {
        val minutes = (payload.countdownAt - now + 59_999) / 60_000
        return when {
            payload.countdownAt <= now -> "Ended"
            minutes >= 60 -> "Ends in ${minutes / 60}h ${minutes % 60}m"
            else -> "Ends in ${minutes}m"
        }
    }
}
