/*
 * Handles incoming Firebase Cloud Messaging data messages and token refreshes for the app.
 * onMessageReceived sends messages without an amp_id to the Capacitor push plugin and drops
 * dispatch ids it has already seen. A "cancel" clears the tray entry, the queued pending push and
 * the inbox entry. A "show" is parsed into a PushPayload, may be handed to a live page, is
 * recorded in the page inbox, and otherwise goes to showNotification. showNotification builds the
 * tray notification, either with a stock style or with custom collapsed and expanded RemoteViews
 * sized to fit, and records tag and id pairs in SharedPreferences. The SharedPreferences reads and
 * writes are serialized on PushRegistry.lock and the PushInboxStore monitor.
 */
package com.dorletec.template

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.capacitorjs.plugins.pushnotifications.PushNotificationsPlugin
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.CRC32
import org.json.JSONArray
import org.json.JSONObject

/** Receives FCM data messages and shows them. */
class AppMintMessagingService : FirebaseMessagingService() {

    /**
     * Entry point for every data message; work on the page is posted to PushPresenter.handler
     * rather than done here, and every exit after the dedupe step leaves the dispatch id recorded
     * as seen.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // The presence of amp_id alone decides whether the message belongs to this service or to
        // Capacitor.
        val ampId = data["amp_id"]
        if (ampId == null) {
            // Not an AppMint push -- hand it to Capacitor.
            try {
                // Any Throwable is caught, including errors, so a failing hand-off is logged
                // instead of propagating out of the messaging service.
                PushNotificationsPlugin.sendRemoteMessage(message)
            } catch (t: Throwable) {
                Log.w("AppMintPush", "Capacitor push hand-off failed: " + t.message)
            }
            return
        }
        // A resend must not double-notify: dedupe by the broadcast id (last 60 kept).
        val dispatch = data["amp_dispatch"]
        // A missing or empty amp_dispatch skips deduplication, so such messages are processed
        // every time they arrive.
        if (dispatch != null && dispatch.isNotEmpty()) {
            // The lock makes the read, check and rewrite of the seen list one step, so two
            // deliveries of the same dispatch handled at once cannot both pass.
            synchronized(PushRegistry.lock) {
                val prefs = getSharedPreferences("amp_push_reg", Context.MODE_PRIVATE)
                // The list is stored comma-joined; splitting an empty string yields one empty
                // element, which the filter removes, so a fresh install starts with an empty list.
                val seen = prefs.getString("seen", "")
                  .orEmpty().split(',').filter { it.isNotEmpty() }.toMutableList()
                // Returning here leaves onMessageReceived itself. commit() writes synchronously
                // before the lock is released. With 60 ids stored, adding a 61st makes
                // takeLast(60) drop the oldest.
                if (dispatch in seen) return else prefs
                  .edit().putString("seen", (seen + dispatch).takeLast(60).joinToString(","))
                  .commit()
            }
        }
        // amp_type: "cancel" revokes, "show" shows; anything else is ignored.
        val type = data["amp_type"]
        // The cancel path ends with a return at the bottom, so a cancel never reaches the show
        // logic.
        if (type == "cancel") {
            PushPresenter.cancelNotification(this, ampId)
            // A push held in the offline queue must never resurface after a cancel.
            applicationContext.getSharedPreferences("appmint_push_presenter", MODE_PRIVATE).let { presenterPrefs ->
                val pending = presenterPrefs.getString("pending", null)
                // A pending entry that fails to parse is treated as having an empty id instead of
                // throwing; only a match on amp_id removes it.
                if (pending != null && (try { JSONObject(pending).optString("amp_id") } catch (e: Exception) { "" }) == ampId)
                    // pending and pending_at are removed together so the timestamp never outlives
                    // its entry.
                    presenterPrefs.edit().remove("pending").remove("pending_at").apply()
            }
            // Revocation on the page runs through the handler, after the tray entry is already
            // gone.
            PushPresenter.handler.post { PushPresenter.revokeOnPage(ampId) }
            Log.w("AppMintPush", "push cancelled id=$ampId")
            // Drop it from the page's inbox too, and tell an open page.
            var changed = false
            // Same monitor as the inbox write in the show path, so a cancel and a show for the
            // same id cannot interleave their load and save.
            synchronized(PushInboxStore) {
                val inbox = PushInboxStore.load(this)
                val kept = JSONArray()
                for (i in 0 until inbox.length()) {
                    // Elements that are not JSON objects are skipped and therefore also left out
                    // of the rewritten inbox.
                    val item = inbox.optJSONObject(i) ?: continue
                    if (item.optString("id") == ampId) { changed = true; continue }
                    kept.put(item)
                }
                // The inbox is rewritten only when an entry was removed, directly into the
                // appwright_push_inbox file under the messages key.
                if (changed) applicationContext.getSharedPreferences("appwright_push_inbox", Context.MODE_PRIVATE)
                    .edit().putString("messages", kept.toString()).apply()
            }
            // The page is notified outside the lock; with no pageListener set the call does
            // nothing, and listener exceptions are logged.
            if (changed) {
                val event = JSONObject(); event.put("type", "revoked"); event.put("id", ampId)
                try { PushInboxStore.pageListener?.invoke(event.toString()) }
                catch (e: Exception) { Log.w("PushInboxStore", "page notify failed: " + e.message) }
            }
            return
        }
        // A missing amp_type or any value other than the two handled ones stops here, after the
        // dispatch id has already been marked seen.
        if (type != "show") return

        // A payload that PushPayload.parse rejects is dropped silently, without a delivery report.
        val payload = PushPayload.parse(data) ?: return
        val surface = payload.surface
        // Images are loaded once and shared by the page presentation and the tray notification.
        val images = PushHelper.loadImages(payload)

        // "push" is the ordinary notification; every other surface tries the
        // page first.
        var presented = false
        if (surface != "push") {
            // True only when a live activity accepted the push; queuing an inapp push for later
            // still yields false.
            presented = tryPresentOnPage(payload, images)
        }

        // Record in the page's inbox (newest first, one entry per id and per
        // collapse key, at most 50) and notify an open page.
        if (surface != "push") {
            // The synchronized block's last expression, inboxEntry, becomes entry, so the event
            // below carries exactly what was stored.
            val entry = synchronized(PushInboxStore) {
                val inboxEntry = JSONObject()
                inboxEntry.put("id", ampId)
                inboxEntry.put("title", payload.title)
                inboxEntry.put("body", payload.body)
                inboxEntry.put("imageUrl", payload.imageUrl)
                inboxEntry.put("link", payload.link)
                // Wall-clock milliseconds, the same clock used for pending_at.
                inboxEntry.put("receivedAt", System.currentTimeMillis())
                inboxEntry.put("read", false)
                // The resolved template is stored, not the raw amp_template value.
                inboxEntry.put("template", payload.resolvedTemplate())
                if (payload.accent.isNotEmpty()) {
                    inboxEntry.put("accent", payload.accent)
                }
                if (payload.iconUrl.isNotEmpty()) {
                    inboxEntry.put("iconUrl", payload.iconUrl)
                }
                if (payload.buttons.isNotEmpty()) {
                    val buttons = JSONArray()
                    for (button in payload.buttons) {
                        buttons.put(JSONObject().put("label", button.label).put("link", button.link))
                    }
                    inboxEntry.put("buttons", buttons)
                }
                if (payload.badge.isNotEmpty()) {
                    inboxEntry.put("badge", payload.badge)
                }
                if (payload.resolvedInapp().isNotEmpty()) {
                    inboxEntry.put("inapp", payload.resolvedInapp())
                }
                if (payload.countdownAt > 0L) {
                    inboxEntry.put("countdownAt", payload.countdownAt)
                }
                if (payload.progress >= 0) {
                    inboxEntry.put("progress", payload.progress)
                }
                if (payload.lines.isNotEmpty()) {
                    inboxEntry.put("lines", JSONArray(payload.lines))
                }
                if (payload.collapse.isNotEmpty()) {
                    inboxEntry.put("collapse", payload.collapse)
                }
                // The new entry goes first. Stored entries with the same id, or with the same
                // non-empty collapse key, are left out. For example, with collapse "x" and stored
                // [A(x), B(y), C(same id)] the result is [new, B].
                val collapse = payload.collapse
                val stored = PushInboxStore.load(this)
                val merged = JSONArray()
                merged.put(inboxEntry)
                var count = 1
                for (i in 0 until stored.length()) {
                    val old = stored.optJSONObject(i)
                    if (old != null && old.optString("id") != ampId &&
                        (collapse.isEmpty() || old.optString("collapse") != collapse)) {
                        // count starts at 1 for the new entry, so at most 49 older entries survive
                        // and the total stays at 50.
                        if (count >= 50) break
                        merged.put(old)
                        count++
                    }
                }
                // Unlike the cancel path, the show path writes through PushInboxStore.save.
                PushInboxStore.save(this, merged)
                inboxEntry
            }
            val event = JSONObject()
            event.put("type", "received")
            event.put("message", entry)
            event.put("presented", presented)
            // presented tells the page whether it already rendered the push itself.
            PushInboxStore.notifyPage(event)
        }

        // The tray is used for surface "push", which never tries the page, and for other non-inapp
        // surfaces the page did not take. An inapp push is never shown in the tray.
        if (surface != "inapp" && !presented) showNotification(payload, images)
        // "received" is reported for every shown payload, whether or not anything became visible,
        // including when showNotification returned early.
        DeliveryBridge.report(this, ampId, "received")
        // "blocked" is reported in addition to "received" only when the tray path ran and
        // notifications are disabled for the app.
        if (surface != "inapp" && !presented &&
          !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            DeliveryBridge.report(this, ampId, "blocked")
            return
        }
    }

    /**
     * The token is registered with PushRegistry before Capacitor is told, so a plugin failure
     * cannot skip the registration.
     */
    override fun onNewToken(token: String) {
        PushRegistry.register(applicationContext, token, true)
        try {
            PushNotificationsPlugin.onNewToken(token)
        } catch (t: Throwable) {
            Log.w("AppMintPush", "Capacitor push hand-off failed: " + t.message)
        }
    }

    /** Shows the push in the tray: all buttons as actions, per-channel sound and accent. */
    fun showNotification(payload: PushPayload, images: PushHelper.ImageSet) {
        // Shows nothing for an empty title, or on Android 13 (API 33) and later without the
        // POST_NOTIFICATIONS runtime permission. Otherwise it posts one notification under the
        // payload's tag, plus a group summary when a group is set.
        val countdownAt = payload.countdownAt
        val title = payload.title
        val ampId = payload.id
        val group = payload.group
        if (title.isEmpty()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED) {
            Log.w("AppMintPush", "push dropped: POST_NOTIFICATIONS not granted")
            return
        }

        // intents is called as intents(link, index). The content tap uses index -1, an in-card CTA
        // uses 0, and action buttons use their position in payload.buttons.
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val intents = PendingFactory(this, payload)

        // The configured sound asset is copied (once per content hash) into the
        // app's sound directory and served through the notifsounds provider.
        val soundPath = AppConfig.from(this).pushSound?.trim()?.removePrefix("/") ?: ""
        // Any exception in this block only logs and yields null, so a bad sound asset never stops
        // the notification from showing.
        val sound: PushHelper.SoundRef? = if (soundPath.isEmpty()) null else try {
            val ext = NotifSoundStore.extension(soundPath)
            require(ext in NotifSoundStore.supportedTypes) { "unsupported sound type .$ext" }
            // Paths containing ".." are refused before the asset is opened.
            require(!soundPath.contains("..")) { "bad path" }
            val bytes = assets.open(soundPath).use { input ->
                val out = ByteArrayOutputStream()
                // Reads in 64 KiB chunks and fails as soon as the running total passes 1048576
                // bytes, so an asset of exactly that size is accepted.
                val buf = ByteArray(65536)
                var total = 0
                while (true) {
                    val n = input.read(buf)
                    if (n < 0) break
                    total += n
                    require(total <= 1048576) { "sound exceeds 1048576 bytes" }
                    out.write(buf, 0, n)
                }
                out.toByteArray()
            }
            require(bytes.isNotEmpty()) { "empty sound" }
            val crc = CRC32()
            crc.update(bytes)
            // The CRC32 is written as eight zero-padded lowercase hex digits, for example 0x1a2b
            // becomes 00001a2b. Identical content therefore reuses the same file name, and changed
            // content gets a new name.
            val hash = String.format("%08x", crc.value)
            val name = "push_$hash.$ext"
            val file = File(NotifSoundStore.directory(this), name)
            // The file is rewritten only when it is missing or its length differs from the asset.
            if (!file.isFile || file.length() != bytes.size.toLong()) {
                // Bytes go to a .part file first and are renamed into place, so a partly written
                // file never appears under the final name; the old file is deleted first so the
                // rename has a free target.
                val part = File(NotifSoundStore.directory(this), "$name.part")
                FileOutputStream(part).use { it.write(bytes) }
                file.delete()
                if (!part.renameTo(file)) {
                    part.delete()
                    throw IllegalStateException("could not store the sound")
                }
            }
            // The URI has authority <package>.notifsounds and the stored file name as its path.
            val uri = Uri.parse("content://" + packageName + ".notifsounds" + "/" + name)
            PushHelper.SoundRef(uri, hash)
        } catch (e: Exception) {
            Log.w("NotifSoundStore", "push sound $soundPath unavailable: " + e.message)
            null
        }

        val now = System.currentTimeMillis()
        val progress = payload.progress
        val buttons = payload.buttons
        val lines = payload.lines
        val body = payload.body
        val image = images.image
        val icon = images.icon
        // The channel id is derived from the payload and the sound. ensureChannel runs before the
        // builder because on Android 8.0 and later a notification posted to a channel that does
        // not exist is not shown.
        val channelId = PushHelper.channelId(payload, "appwright_push", sound)
        PushHelper.ensureChannel(this, channelId, "appwright_push", "Notifications", sound)
        val template = payload.resolvedTemplate()

        val builder = NotificationCompat.Builder(this, channelId)
        builder.setSmallIcon(R.drawable.ic_stat_push)
        builder.setContentTitle(title)
        val link = payload.link
        // Tapping the notification body opens the payload link with request index -1;
        // setAutoCancel removes it after the tap.
        builder.setContentIntent(intents(link, -1))
        builder.setAutoCancel(true)
        // minimal maps to low, quiet to default and everything else to high; on Android 8.0 and
        // later the channel's importance governs instead.
        builder.setPriority(
            if (template == "minimal") NotificationCompat.PRIORITY_LOW
            else if (payload.isQuiet()) NotificationCompat.PRIORITY_DEFAULT
            else NotificationCompat.PRIORITY_HIGH
        )
        builder.setSilent(!payload.playsSound())
        builder.setCategory(
            if (template == "promo") NotificationCompat.CATEGORY_PROMO
            else if (template == "countdown") NotificationCompat.CATEGORY_EVENT
            else NotificationCompat.CATEGORY_MESSAGE
        )
        // Before channels the sound rides on the notification itself.
        if (sound != null && payload.playsSound() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setSound(sound.uri)
        }
        if (body.isNotEmpty()) {
            builder.setContentText(body)
        }
        payload.accentColor()?.let { builder.setColor(it) }
        if (group.isNotEmpty()) {
            builder.setGroup(group)
        }
        // An explicit timeout wins; a countdown expires when its moment passes.
        val timeoutMs = if (payload.timeout > 0) {
            payload.timeout * 1000L
        } else if (template == "countdown" && countdownAt > now) {
            countdownAt - now
        } else {
            0L
        }
        if (timeoutMs > 0L) {
            builder.setTimeoutAfter(timeoutMs)
        }
        // Computed once and shared by the progress, inbox and standard branches.
        val largeIcon = icon?.let { PushHelper.roundIcon(it) }

        // Any template not named here, such as banner, promo or countdown, falls to the custom
        // layout branch.
        when (template) {
            "progress" -> {
                // A negative progress is shown as 0 out of 100. setOnlyAlertOnce keeps a repost
                // under the same tag from alerting again while it is still showing.
                val pct = if (progress < 0) 0 else progress
                builder.setProgress(100, pct, false)
                builder.setOnlyAlertOnce(true)
                if (body.isNotEmpty()) {
                    builder.setStyle(NotificationCompat.BigTextStyle().bigText(body).setBigContentTitle(title))
                }
                // The sub text shows the clamped value, for example "42%".
                builder.setSubText("$pct%")
                if (largeIcon != null) {
                    builder.setLargeIcon(largeIcon)
                }
            }
            "inbox" -> {
                val style = NotificationCompat.InboxStyle()
                style.setBigContentTitle(title)
                for (line in lines) { style.addLine(line) }
                // With lines present the body becomes the summary; with no lines the body becomes
                // the single row.
                if (body.isNotEmpty() && lines.isNotEmpty()) {
                    style.setSummaryText(body)
                }
                if (lines.isEmpty() && body.isNotEmpty()) {
                    style.addLine(body)
                }
                builder.setStyle(style)
                // With lines but no body, the collapsed text falls back to the first line.
                if (lines.isNotEmpty() && body.isEmpty()) {
                    builder.setContentText(lines.first())
                }
                // The count is the number of lines, so it is 0 when only a body was sent.
                builder.setNumber(lines.size)
                if (largeIcon != null) {
                    builder.setLargeIcon(largeIcon)
                }
            }
            "minimal" -> {
                // minimal adds only the timestamp; its low priority was set above.
                builder.setShowWhen(true)
            }
            "standard" -> {
                if (body.isNotEmpty()) {
                    builder.setStyle(NotificationCompat.BigTextStyle().bigText(body).setBigContentTitle(title))
                }
                // Without an icon, the image is cropped square with 8dp corners and used as the
                // large icon.
                val standardIcon = largeIcon
                    ?: image?.let { PushHelper.cropRounded(it, 1.0f, PushHelper.dp(this, 8.0f)) }
                if (standardIcon != null) {
                    builder.setLargeIcon(standardIcon)
                }
            }
            else -> {
                // Custom collapsed and expanded layouts.
                builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                val small = RemoteViews(packageName, R.layout.amp_push_small)
                val smallTemplate = payload.resolvedTemplate()
                val colors = PushHelper.colors(this, payload)
                val accent = colors.accent
                val onFill = colors.onFill
                val banner = smallTemplate == "banner"
                small.setTextViewText(R.id.amp_small_title, title)
                // A countdown without a body shows the countdown caption in the collapsed row.
                val smallBody = if (smallTemplate == "countdown" && body.isEmpty()) {
                    PushHelper.countdownCaption(payload, now)
                } else {
                    body
                }
                if (smallBody.isNotEmpty()) {
                    // The body line is shown only if it still fits the 48dp collapsed card.
                    val fontScale = resources.configuration.fontScale
                    // For the non-banner row, bodyTop equals scaledHeight(14), so the test is 2 ×
                    // scaledHeight(14) ≤ 48. For a banner it is scaledHeight(14) +
                    // scaledHeight(17) + 12 ≤ 48. When the test fails, the body view keeps the
                    // visibility the layout gives it.
                    val bodyTop = LayoutSizes.scaledHeight(if (banner) 17.0 else 14.0, fontScale) +
                        (if (banner) 12.0 else 0.0)
                    if (LayoutSizes.scaledHeight(14.0, fontScale) + bodyTop <= 48.0) {
                        small.setTextViewText(R.id.amp_small_body, smallBody)
                        small.setViewVisibility(R.id.amp_small_body, View.VISIBLE)
                    }
                }
                if (banner) {
                    small.setViewVisibility(R.id.amp_small_fill, View.VISIBLE)
                    // Banners need PushHelper.colors to supply fill and onFill; the !! throws if
                    // either is null.
                    small.setInt(R.id.amp_small_fill, "setColorFilter", colors.fill!!)
                    val vertical = PushHelper.dp(this, 10.0f)
                    val left = PushHelper.dp(this, 12.0f)
                    val right = PushHelper.dp(this, 12.0f)
                    small.setViewPadding(R.id.amp_small_row, left, vertical, right, vertical)
                    small.setTextColor(R.id.amp_small_title, onFill!!)
                    small.setTextColor(R.id.amp_small_body, onFill)
                }
                if (payload.resolvedTemplate() == "countdown" && countdownAt > now) {
                    small.setViewVisibility(R.id.amp_small_timer, View.VISIBLE)
                    // The chronometer base is in the elapsedRealtime timebase. With countdownAt 90
                    // s ahead and elapsedRealtime at 5000, the base becomes 95000 and the timer
                    // counts down to it.
                    small.setChronometer(R.id.amp_small_timer,
                        countdownAt - now + SystemClock.elapsedRealtime(), null, true)
                    small.setChronometerCountDown(R.id.amp_small_timer, true)
                    colors.timer?.let { small.setTextColor(R.id.amp_small_timer, it) }
                }
                // The promo CTA is the first button; an empty button link falls back to the
                // payload link.
                if (smallTemplate == "promo" && buttons.isNotEmpty()) {
                    val cta = buttons[0]
                    small.setViewVisibility(R.id.amp_small_cta, View.VISIBLE)
                    small.setInt(R.id.amp_small_cta_bg, "setColorFilter", accent)
                    small.setTextViewText(R.id.amp_small_cta_text, cta.label)
                    small.setTextColor(R.id.amp_small_cta_text, readableTextColor(accent))
                    small.setOnClickPendingIntent(R.id.amp_small_cta, intents(cta.link.ifEmpty { link }, 0))
                }
                // The thumbnail prefers the image (square, 8dp corners) over the round icon and is
                // scaled down to 40dp.
                val thumb = if (image != null) {
                    PushHelper.cropRounded(image, 1.0f, PushHelper.dp(this, 8.0f))
                } else if (icon != null) {
                    PushHelper.roundIcon(icon)
                } else {
                    null
                }
                if (thumb != null) {
                    small.setViewVisibility(R.id.amp_small_thumb, View.VISIBLE)
                    small.setImageViewBitmap(R.id.amp_small_thumb,
                        PushHelper.scaleDown(thumb, PushHelper.dp(this, 40.0f)))
                }
                builder.setCustomContentView(small)

                val badge = payload.badge
                // The expanded view repeats the collapsed view's color and template lookups under
                // separate names.
                val big = RemoteViews(packageName, R.layout.amp_push_big)
                val bigTemplate = payload.resolvedTemplate()
                val bigColors = PushHelper.colors(this, payload)
                val bigAccent = bigColors.accent
                val bigOnFill = bigColors.onFill
                val bigBanner = bigTemplate == "banner"
                val hasCta = bigTemplate == "promo" && buttons.isNotEmpty()
                val fontScale = resources.configuration.fontScale
                // Only 0 or 1 here; the search below decides how many body lines are actually
                // allowed.
                val wantedBodyLines = if (body.isNotEmpty()) 1 else 0
                val hasImage = image != null
                val hasBadge = badge.isNotEmpty()

                // Pick the richest title/body/image combination that fits the
                // 232dp expanded card; failing that, one title line and one body line.
                val isBanner = bigTemplate == "banner"
                // titleLine uses 17 for banners to match the 17sp title size set below.
                val titleLine = LayoutSizes.scaledHeight(if (isBanner) 17.0 else 14.0, fontScale)
                var fixed = if (isBanner) 24.0 else 0.0
                if (hasBadge) {
                    // Each optional block adds its own height to fixed: a badge adds
                    // scaledHeight(11) plus 10, a countdown adds scaledHeight(12) +
                    // scaledHeight(28) + 6, and a CTA adds scaledHeight(14) + 26.
                    fixed = LayoutSizes.scaledHeight(11.0, fontScale) + 4.0 + 6.0 + fixed
                }
                if (bigTemplate == "countdown") {
                    val timerHeight = LayoutSizes.scaledHeight(28.0, fontScale) + 6.0
                    fixed = LayoutSizes.scaledHeight(12.0, fontScale) + timerHeight + fixed
                }
                if (hasCta) {
                    fixed = LayoutSizes.scaledHeight(14.0, fontScale) + 26.0 + fixed
                }
                val bodyOptions = if (wantedBodyLines != 0) listOf(3, 2, 1) else listOf(0)
                val imageHeights = if (hasImage) LayoutSizes.sizes else listOf(0)
                // With an image there are two plans: the listed heights, then a plan with no image
                // that is tried only after every height has failed for every title and body count.
                val imagePlans = if (hasImage) listOf(imageHeights, listOf(0)) else listOf(imageHeights)
                var fit: LayoutSizes.Expanded? = null
                // Candidates are tried in a fixed order and the first total within 232dp wins. The
                // order is the plan with the image before the plan without it, then 2 title lines
                // before 1, then 3, 2 and 1 body lines, then the heights in
                // LayoutSizes.sizes in their listed order. A smaller image is therefore
                // preferred over dropping a body line.
                search@ for (plan in imagePlans) {
                    for (titleLines in listOf(2, 1)) {
                        for (bodyLines in bodyOptions) {
                            for (imageHeight in plan) {
                                // If scaledHeight(14) were 20 with nothing fixed, two title lines
                                // (40), three body lines (62) and a 128dp image (136) total 238,
                                // which is too tall; a 96dp image gives 206, which fits.
                                val height = titleLines * titleLine + fixed +
                                    (if (bodyLines > 0) LayoutSizes.scaledHeight(14.0, fontScale) * bodyLines + 2.0 else 0.0) +
                                    (if (imageHeight > 0) imageHeight + 8.0 else 0.0)
                                if (height <= 232.0) {
                                    fit = LayoutSizes.Expanded(height, titleLines, bodyLines, imageHeight)
                                    break@search
                                }
                            }
                        }
                    }
                }
                // When nothing fits, the fallback uses one title line, one body line if there is a
                // body, and no image; its height may exceed 232.
                val layout = fit ?: LayoutSizes.Expanded(
                    fixed + titleLine +
                        (if (wantedBodyLines > 0) LayoutSizes.scaledHeight(14.0, fontScale) + 2.0 else 0.0),
                    1, wantedBodyLines, 0)

                // Banner styling: tinted fill, 12dp padding, onFill text, and a 17sp title
                // matching the height used in the search.
                if (bigBanner) {
                    big.setViewVisibility(R.id.amp_big_fill, View.VISIBLE)
                    big.setInt(R.id.amp_big_fill, "setColorFilter", bigColors.fill!!)
                    val pad = PushHelper.dp(this, 12.0f)
                    big.setViewPadding(R.id.amp_big_col, pad, pad, pad, pad)
                    big.setTextColor(R.id.amp_title, bigOnFill!!)
                    big.setTextColor(R.id.amp_body, bigOnFill)
                    big.setTextColor(R.id.amp_timer_caption, bigOnFill)
                    big.setTextViewTextSize(R.id.amp_title, TypedValue.COMPLEX_UNIT_SP, 17.0f)
                }
                if (badge.isNotEmpty()) {
                    // On a banner the badge uses onFill so it contrasts with the fill; otherwise
                    // it uses the accent.
                    val badgeColor = if (bigBanner) bigOnFill!! else bigAccent
                    big.setViewVisibility(R.id.amp_badge_box, View.VISIBLE)
                    big.setInt(R.id.amp_badge_bg, "setColorFilter", badgeColor)
                    big.setTextViewText(R.id.amp_badge, badge)
                    big.setTextColor(R.id.amp_badge, readableTextColor(badgeColor))
                }
                if (icon != null) {
                    big.setViewVisibility(R.id.amp_avatar, View.VISIBLE)
                    // The avatar is the round icon scaled down to 32dp.
                    big.setImageViewBitmap(R.id.amp_avatar,
                        PushHelper.scaleDown(PushHelper.roundIcon(icon), PushHelper.dp(this, 32.0f)))
                }
                big.setTextViewText(R.id.amp_title, title)
                // Line limits come from the chosen layout so the rendered card matches the height
                // that was measured.
                big.setInt(R.id.amp_title, "setMaxLines", layout.titleLines)
                if (layout.bodyLines > 0) {
                    big.setTextViewText(R.id.amp_body, body)
                    big.setInt(R.id.amp_body, "setMaxLines", layout.bodyLines)
                    big.setViewVisibility(R.id.amp_body, View.VISIBLE)
                }
                if (bigTemplate == "countdown") {
                    // The timer appears only while the moment is still ahead; the caption appears
                    // even after it has passed.
                    if (payload.resolvedTemplate() == "countdown" && countdownAt > now) {
                        big.setViewVisibility(R.id.amp_timer, View.VISIBLE)
                        big.setChronometer(R.id.amp_timer,
                            countdownAt - now + SystemClock.elapsedRealtime(), null, true)
                        big.setChronometerCountDown(R.id.amp_timer, true)
                        bigColors.timer?.let { big.setTextColor(R.id.amp_timer, it) }
                    }
                    big.setViewVisibility(R.id.amp_timer_caption, View.VISIBLE)
                    big.setTextViewText(R.id.amp_timer_caption, PushHelper.countdownCaption(payload, now))
                }
                val imageHeight = layout.imageDp
                if (imageHeight > 0 && image != null) {
                    // 96 and 128 select dedicated views; every other height uses the small image
                    // view.
                    val imageId = when (imageHeight) {
                        96 -> R.id.amp_image_m
                        128 -> R.id.amp_image_l
                        else -> R.id.amp_image_s
                    }
                    // The ratio argument is 328 divided by the height, the same argument that is
                    // 1.0f for the square thumbnails; for example, 96 gives about 3.42.
                    val cropped = PushHelper.cropRounded(image, 328.0f / imageHeight, PushHelper.dp(this, 12.0f))
                    big.setViewVisibility(imageId, View.VISIBLE)
                    big.setImageViewBitmap(imageId, PushHelper.scaleDown(cropped, PushHelper.dp(this, 360.0f)))
                }
                if (hasCta) {
                    val cta = buttons[0]
                    val ctaColor = if (bigBanner) bigOnFill!! else bigAccent
                    big.setViewVisibility(R.id.amp_cta, View.VISIBLE)
                    big.setInt(R.id.amp_cta_bg, "setColorFilter", ctaColor)
                    big.setTextViewText(R.id.amp_cta_text, cta.label)
                    big.setTextColor(R.id.amp_cta_text, readableTextColor(ctaColor))
                    // Same CTA request index 0 and link fallback as in the collapsed view.
                    big.setOnClickPendingIntent(R.id.amp_cta, intents(cta.link.ifEmpty { link }, 0))
                }
                builder.setCustomBigContentView(big)
                if (template == "countdown") {
                    // Countdowns hide the post time, since the timer carries the time information.
                    builder.setShowWhen(false)
                }
            }
        }

        // A promo's first button is already the in-card CTA.
        for (index in buttons.indices.filterNot { it == 0 && payload.resolvedTemplate() == "promo" }) {
            val button = buttons[index]
            builder.addAction(0, button.label, intents(button.link.ifEmpty { link }, index))
        }
        val notification = builder.build()

        // Slot <-> id bookkeeping, reset once it grows past 200 entries.
        val tagPrefs = applicationContext.getSharedPreferences("appmint_push_tags", Context.MODE_PRIVATE)
        val editor = tagPrefs.edit()
        if (tagPrefs.all.size > 200) {
            editor.clear()
        }
        editor.putString("slot:" + payload.notificationTag(), ampId)
            .putString("tag:$ampId", payload.notificationTag()).apply()
        // Posting under the same tag and id replaces an earlier notification with that tag.
        manager.notify(payload.notificationTag(), 4207, notification)

        // The summary is reposted on every grouped push, replacing the previous summary for that
        // group under the tag g:<group>.
        if (group.isNotEmpty()) {
            // Group summary so pushes of one group bundle together.
            val summaryChannel = PushHelper.channelId(payload, "appwright_push", sound)
            PushHelper.ensureChannel(this, summaryChannel, "appwright_push", "Notifications", sound)
            val summary = NotificationCompat.Builder(this, summaryChannel)
            summary.setSmallIcon(R.drawable.ic_stat_push)
            summary.setContentTitle(title)
            summary.setStyle(NotificationCompat.InboxStyle())
            summary.setGroup(group)
            summary.setGroupSummary(true)
            // GROUP_ALERT_CHILDREN keeps the summary silent so that only the individual pushes
            // alert.
            summary.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
            summary.setAutoCancel(true)
            // An empty link with index -1 makes the summary open the app without a specific
            // target.
            summary.setContentIntent(intents("", -1))
            payload.accentColor()?.let { summary.setColor(it) }
            manager.notify("g:$group", 4208, summary.build())
        }
        Log.w("AppMintPush", "push shown id=$ampId template=${payload.resolvedTemplate()} title=$title")
    }

    /** Renders the push inside a live page when allowed; an "inapp" push with
     * no live page is queued for the next open. Returns whether the page took it. */
    private fun tryPresentOnPage(payload: PushPayload, images: PushHelper.ImageSet): Boolean {
        // A payload with no in-app content is never offered to the page.
        if (payload.resolvedInapp().isEmpty()) return false
        val mode = applicationContext.getSharedPreferences("appmint_push_presenter", Context.MODE_PRIVATE)
            .getString("mode", "auto") ?: "auto"
        // The mode defaults to auto; every value other than "none" behaves the same here.
        if (mode == "none") return false
        // currentActivity is a weak reference, so a collected or finishing activity counts as no
        // live page.
        val activity = PushPresenter.currentActivity?.get()
        if (activity != null && !activity.isFinishing) {
            PushPresenter.handler.post { PushPresenter.present(activity, payload, images) }
            // True means the push was handed to the handler, not that present has already drawn
            // it.
            return true
        }
        // Only the inapp surface is queued; other surfaces return false and fall back to the tray.
        if (payload.surface == "inapp") {
            val editor = applicationContext.getSharedPreferences("appmint_push_presenter", Context.MODE_PRIVATE).edit()
            // Keys reuse the incoming amp_ data names; the cancel path matches queued entries on
            // amp_id.
            val pending = LinkedHashMap<String, String>()
            pending["amp_type"] = "show"
            pending["amp_id"] = payload.id
            pending["amp_title"] = payload.title
            pending["amp_surface"] = payload.surface
            if (payload.body.isNotEmpty()) {
                pending["amp_body"] = payload.body
            }
            if (payload.imageUrl.isNotEmpty()) {
                pending["amp_image"] = payload.imageUrl
            }
            if (payload.link.isNotEmpty()) {
                pending["amp_link"] = payload.link
            }
            if (payload.template.isNotEmpty()) {
                pending["amp_template"] = payload.template
            }
            if (payload.accent.isNotEmpty()) {
                pending["amp_accent"] = payload.accent
            }
            if (payload.iconUrl.isNotEmpty()) {
                pending["amp_icon"] = payload.iconUrl
            }
            // At most three buttons are kept, numbered from 1.
            payload.buttons.take(3).forEachIndexed { index, button ->
                val number = index + 1
                pending["amp_btn" + number + "_text"] = button.label
                if (button.link.isNotEmpty()) {
                    pending["amp_btn" + number + "_link"] = button.link
                }
            }
            // Flags are written only when they differ from their defaults, so an absent key means
            // the default.
            if (!payload.sound) {
                pending["amp_sound"] = "0"
            }
            if (payload.quiet) {
                pending["amp_priority"] = "quiet"
            }
            if (payload.timeout > 0) {
                pending["amp_timeout"] = payload.timeout.toString()
            }
            if (payload.group.isNotEmpty()) {
                pending["amp_group"] = payload.group
            }
            if (payload.collapse.isNotEmpty()) {
                pending["amp_collapse"] = payload.collapse
            }
            if (payload.countdownAt > 0L) {
                pending["amp_countdown"] = payload.countdownAt.toString()
            }
            if (payload.progress >= 0) {
                pending["amp_progress"] = payload.progress.toString()
            }
            if (payload.lines.isNotEmpty()) {
                pending["amp_lines"] = payload.lines.joinToString("\n")
            }
            if (payload.badge.isNotEmpty()) {
                pending["amp_badge"] = payload.badge
            }
            if (payload.inapp.isNotEmpty()) {
                pending["amp_inapp"] = payload.inapp
            }
            if (payload.emoji.isNotEmpty()) {
                pending["amp_emoji"] = payload.emoji
            }
            if (payload.rating) {
                pending["amp_rating"] = "1"
            }
            if (payload.nps) {
                pending["amp_nps"] = "1"
            }
            if (payload.sticky) {
                pending["amp_sticky"] = "1"
            }
            if (payload.required) {
                pending["amp_required"] = "1"
            }
            // A single slot is used, so a new queued push overwrites any earlier one; pending_at
            // records wall-clock time.
            editor.putString("pending", JSONObject(pending).toString())
                .putLong("pending_at", System.currentTimeMillis()).apply()
        }
        // Queuing still returns false, so the caller records the push in the inbox; for inapp it
        // then skips the tray.
        return false
    }

    /**
     * For example, appKey("my-app v2") returns "app_my_app_v2".
     */
    companion object {
        /** "app_" followed by [name] with every non-alphanumeric character replaced by '_'. */
        fun appKey(name: String): String = "app_" + Regex("[^a-zA-Z0-9]").replace(name, "_")
    }
}
