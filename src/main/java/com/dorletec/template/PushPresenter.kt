package com.dorletec.template

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import app.core.DeepLinkHandler
import app.core.FlagHolder
import app.core.TaskRunnable
import java.lang.ref.WeakReference
import org.json.JSONObject

/** Shows AppMint pushes inside the open app as a card over the page, and takes them back. */
object PushPresenter {
    @JvmField
    val handler = PushHelper.mainHandler

    /** The resumed activity; null while none is in front. */
    @JvmField
    var currentActivity: WeakReference<Activity>? = null

    /** The activity came to the front: pushes go to it, and one queued while it was away is shown. */
    fun attach(activity: WebViewActivity) {
        currentActivity = WeakReference(activity)
        PushInboxStore.pageListener = { event ->
            activity.runOnUiThread {
                activity.webView.evaluateJavascript("window.dispatchEvent(new CustomEvent('appmint:push',{detail:$event}))", null)
            }
        }
        val queue = activity.getSharedPreferences("appmint_push_presenter", Context.MODE_PRIVATE)
        val pending = queue.getString("pending", null) ?: return
        queue.edit().remove("pending").remove("pending_at").apply()
        val data = try { JSONObject(pending).let { json -> json.keys().asSequence().associateWith { json.getString(it) } } } catch (e: Exception) { return }
        val payload = PushPayload.parse(data) ?: return
        // TaskRunnable mode 1 loads its image and icon off the main thread, then posts PushDisplayTask to show it.
        Thread(TaskRunnable(activity, payload, null, null)).start()
    }

    fun detach(activity: Activity) {
        if (currentActivity?.get() === activity) {
            currentActivity = null
            PushInboxStore.pageListener = null
        }
    }

    /** The push as a card at the top of [activity]; a tap runs its link, a button its own. */
    @JvmStatic
    fun present(activity: Activity, payload: PushPayload, images: PushHelper.ImageSet) {
        if (activity.isFinishing) return
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        root.findViewWithTag<View>("amp:" + payload.id)?.let { root.removeView(it) }
        val colors = PushHelper.colors(activity, payload)
        val pad = PushHelper.dp(activity, 12f)
        val card = LinearLayout(activity)
        card.orientation = LinearLayout.VERTICAL
        card.tag = "amp:" + payload.id
        card.setPadding(pad, pad, pad, pad)
        card.setBackgroundColor(colors.fill ?: Color.WHITE)
        val text = colors.onFill ?: Color.BLACK
        val handled = FlagHolder()
        val action = DeepLinkHandler(handled, activity, payload)
        fun run(code: Int, link: String) {
            if (handled.enabled) return
            action.invoke(code, link)
            root.removeView(card)
        }
        (images.image ?: images.icon)?.let { card.addView(ImageView(activity).apply { setImageBitmap(PushHelper.scaleDown(it, PushHelper.dp(activity, 360f))) }) }
        card.addView(TextView(activity).apply { this.text = payload.emoji + payload.title; setTextColor(text); textSize = 16f })
        if (payload.body.isNotEmpty()) card.addView(TextView(activity).apply { this.text = payload.body; setTextColor(text) })
        payload.buttons.forEachIndexed { index, button ->
            card.addView(Button(activity).apply {
                this.text = button.label
                setOnClickListener { run(index, button.link.ifEmpty { payload.link }) }
            })
        }
        card.setOnClickListener { run(-1, payload.link) }
        root.addView(card, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        if (payload.timeout > 0 && !payload.sticky && !payload.required) handler.postDelayed({ root.removeView(card) }, payload.timeout * 1000L)
    }

    /** Removes the tray notification of push [id], unless a later push took its slot. */
    @JvmStatic
    fun cancelNotification(context: Context, id: String) {
        val tags = context.getSharedPreferences("appmint_push_tags", Context.MODE_PRIVATE)
        val tag = tags.getString("tag:$id", null) ?: return
        if (tags.getString("slot:$tag", null) == id) {
            NotificationManagerCompat.from(context).cancel(tag, 4207)
            tags.edit().remove("slot:$tag").apply()
        }
        tags.edit().remove("tag:$id").apply()
    }

    /** Removes the card of push [id] from the page in front. */
    @JvmStatic
    fun revokeOnPage(id: String) {
        val root = currentActivity?.get()?.findViewById<ViewGroup>(android.R.id.content) ?: return
        root.findViewWithTag<View>("amp:$id")?.let { root.removeView(it) }
    }
}
